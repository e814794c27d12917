/*
 * Sends a JSON object as a POST body to the server's update-app-log endpoint through Volley and
 * only logs what comes back. Nothing is returned to the caller, so callers cannot learn whether a
 * send succeeded.
 */
package com.synera;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class ApiClient {
    /**
     * Joined with ENDPOINT below; the trailing slash here and the lack of a leading one there give
     * exactly one separator.
     */
    private static final String BASE_URL = "https://appsite.example/";
    private static final String ENDPOINT = "wp-json/appsite/v1/update-app-log/";
    private static RequestQueue requestQueue;

    /**
     * The context is used only to build the queue on the first call; later calls ignore it.
     */
    public static void sendDataToServer(Context context, JSONObject jsonObject) {
        // One Volley queue, made on the first call, is shared by every send.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);

        // A reply that is not a JSON object goes to the error listener instead of onResponse.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                BASE_URL + ENDPOINT,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // مدیریت پاسخ سرور
                        Log.d("Volley", "Response: " + response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // مدیریت خطا
                        Log.e("Volley", "Error: " + error.toString());
                    }
                });

        // Returns at once; the listeners above run later on the main thread.
        requestQueue.add(jsonObjectRequest);
    }
}

/*
 * Runs ApiClient's log upload against a local MockWebServer that acts as an HTTPS proxy. The
 * client first tunnels with CONNECT, then speaks TLS with a test certificate, then posts. The send
 * helper sets up the server and the JVM-wide proxy and trust settings, sends the log, and checks
 * the recorded requests in order. It then pumps the main looper until Volley's log line appears,
 * so each test only chooses the server's answer and the line it expects.
 */
package com.synera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/** ApiClient's fixed host is reached through the JVM's proxy setting: a local HTTPS server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh server, which
     * stopServer shuts down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Sends a log through ApiClient, checks what the server received and returns ApiClient's log line. */
    private String send(MockResponse answer) throws Exception {
        // The certificate names appsite.example, so the TLS hostname check passes for a request to
        // that host.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("appsite.example").build();
        // With true, the server acts as a tunnel proxy and expects a CONNECT before the TLS
        // handshake.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        // This answers the CONNECT and then switches the socket to TLS, so the next enqueued
        // answer serves the tunneled POST.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        server.enqueue(answer);
        server.start();
        // These proxy properties and the default socket factory below are JVM-wide, and nothing
        // here resets them after the test.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());

        JSONObject log = new JSONObject().put("version", BuildConfig.VERSION_NAME);
        ApiClient.sendDataToServer(RuntimeEnvironment.getApplication(), log);
        // Each test sends a log, and all sends share one queue with its four network threads.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
        assertEquals("CONNECT", server.takeRequest().getMethod());
        RecordedRequest post = server.takeRequest();
        assertEquals("POST /wp-json/appsite/v1/update-app-log/ HTTP/1.1", post.getRequestLine());
        assertEquals(log.toString(), post.getBody().readUtf8());
        // Volley hands results to the main thread, which Robolectric runs only when it is idled.
        // The loop polls up to 500 times with 10 ms sleeps, about 5 seconds, before it fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Volley")) {
                if (item.msg.matches("(Response|Error): .*")) return item.msg;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing logged");
    }

    @Test
    public void postsTheJsonAndLogsTheAnswer() throws Exception {
        assertEquals("Response: {\"ok\":true}", send(new MockResponse().setBody("{\"ok\":true}")));
    }

    @Test
    public void serverErrorIsLogged() throws Exception {
        // The expected text is ServerError's toString, which is only the class name because the
        // error carries no message.
        assertEquals("Error: com.android.volley.ServerError",
                send(new MockResponse().setResponseCode(500).setBody("{}")));
    }
}

/*
 * Shows a four-card onboarding walkthrough and hands off to MainActivity, skipping the walkthrough
 * once a saved flag marks it finished. onCreate reads the string under "end" in the
 * "finishedIntro" preferences and opens MainActivity at once if it contains "yes"; otherwise the
 * cards are built, styled and handed to the walkthrough base class. The three finish callbacks all
 * open MainActivity, but only onFinishButtonPressedEnd stores "yes", so only that path makes later
 * launches skip the intro.
 */
package com.synera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.shashank.sony.fancywalkthroughlib.FancyWalkthroughActivity;
import com.shashank.sony.fancywalkthroughlib.FancyWalkthroughCard;

import java.util.ArrayList;
import java.util.List;

public class MainIntro extends FancyWalkthroughActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        final SharedPreferences prefs;
        try {
            // Same file name and key as onFinishButtonPressedEnd uses when writing, so both must
            // change together.
            prefs = getSharedPreferences(
                    "finishedIntro", Context.MODE_PRIVATE);
            // Null when the flag was never written, as on a first launch, and then the walkthrough
            // is shown.
            final String finished = prefs.getString("end", null);
            if (finished != null) {
                // contains rather than equals, so any stored value holding "yes" counts as
                // finished.
                if (finished.contains("yes")){
                    try {
                        openMainActivity();
                    }  catch (Exception e) {
                        Log.e("TAG", "onCreate: "+e );
                    }
                }
            }
        } catch (Exception e) {

        }



        // Status and navigation bar colours need API 21; older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Translucent status must be cleared and system-bar drawing enabled, or the colour
                // set below does not show.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FancyWalkthroughCard fancyWalkthroughCard = new FancyWalkthroughCard("خوش آمدید!", "به فوریو لند خوش آمدید!",  R.drawable.gheymat);

        FancyWalkthroughCard fancyWalkthroughCard1 = new FancyWalkthroughCard(" ببین، بخون و منتشر کن!", "داین جا سرزمینی برای مطالب و اطلاعات شماست...",  R.drawable.akhbar);

        FancyWalkthroughCard fancyWalkthroughCard2 = new FancyWalkthroughCard("امکانات کاربردی برای شما", "از هوش مصنوعی تا کلی امکانات دیگر به شما کمک میکند تا محتوا خود را منتشر کنید.",  R.drawable.tahlil);
        FancyWalkthroughCard fancyWalkthroughCard3 = new FancyWalkthroughCard("آماده ای؟", "در فوریو لند دور بزن و بگرد و هرجا نیاز داشتی از راهنما استفاده کن....",  R.drawable.signal);
        fancyWalkthroughCard.setBackgroundColor(R.color.colorPrimaryDark);

        // Icon width and height 800 with zero margins, repeated the same way for each of the four
        // cards.
        fancyWalkthroughCard.setIconLayoutParams(800, 800, 0, 0, 0, 0);
        fancyWalkthroughCard.setDisplaySkip(true);
        fancyWalkthroughCard1.setBackgroundColor(R.color.colorPrimaryDark);

        fancyWalkthroughCard1.setIconLayoutParams(800, 800, 0, 0, 0, 0);
        fancyWalkthroughCard1.setDisplaySkip(true);
        fancyWalkthroughCard2.setBackgroundColor(R.color.colorPrimaryDark);

        fancyWalkthroughCard2.setIconLayoutParams(800, 800, 0, 0, 0, 0);
        fancyWalkthroughCard2.setDisplaySkip(true);
        fancyWalkthroughCard3.setBackgroundColor(R.color.colorPrimaryDark);

        // Unlike the other three, this last card gets no setDisplaySkip call.
        fancyWalkthroughCard3.setIconLayoutParams(800, 800, 0, 0, 0, 0);
        // The order of the adds sets the order of the list passed to setOnboardPages.
        List<FancyWalkthroughCard> pages = new ArrayList<>();
        pages.add(fancyWalkthroughCard);
        pages.add(fancyWalkthroughCard1);
        pages.add(fancyWalkthroughCard2);
        pages.add(fancyWalkthroughCard3);

        // All cards share one title colour and one description colour, so they are set in a loop.
        for (FancyWalkthroughCard page : pages) {
            page.setTitleColor(R.color.colorTitle);
            page.setDescriptionColor(R.color.colorDescr);
        }
        setFinishButtonTitle("   بزن بریم!  ");
        // createFromAsset throws if the asset path does not exist, which would end onCreate here.
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/IRYekanBold.ttf");
        setFont(typeface);
        showNavigationControls(true);
        setColorBackground(R.color.colorPrimary);
        setInactiveIndicatorColor(R.color.grey_600);
        setActiveIndicatorColor(R.color.colorPrimary);
        setOnboardPages(pages);

    }

    /**
     * Starts MainActivity with a fixed link extra and finishes this activity so Back does not
     * return to the intro; the zero-duration transitions suppress the switch animation.
     */
    private void openMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        overridePendingTransition(0, 0);
        intent.putExtra("link",  "https://demo-site.example/demo/wood/");

        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Accepts only strings whose parsed scheme is exactly lower-case http or https; a string with
     * no scheme parses to a null scheme and gives false.
     */
    private boolean isValidUrl(String url) {
        try {
            // Use the Uri class to parse the URL
            String scheme = Uri.parse(url).getScheme();

            // Check if the scheme is http or https
            return scheme != null && (scheme.equals("http") || scheme.equals("https"));
        } catch (Exception e) {
            // If the URL can't be parsed, it's invalid
            return false;
        }
    }

    @Override
    public void onFinishButtonPressed() {

        try {
            openMainActivity();

        } catch (Exception e) {
            Log.e("TAG", "onCreate: " + e);
        }
    }

    @Override
    public void onFinishShowDialog() {

        try {
            openMainActivity();

        } catch (Exception e) {
            Log.e("TAG", "onCreate: " + e);
        }
    }

    @Override
    public void onFinishButtonPressedEnd() {
        try {
            SharedPreferences prefs = getSharedPreferences(
                    "finishedIntro",Context.MODE_PRIVATE);

            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("end", "yes");

            edit.apply();
        } catch (Exception e) {
        }

        try {
            openMainActivity();


        } catch (Exception e) {
            Log.e("TAG", "onCreate: " + e);
        }
    }
}

/*
 * Drives the launcher activity MainIntro through its intro cards by finding views by their text
 * and clicking them, then checks where each exit leads. Each test starts with empty preferences.
 * The "end" entry in the finishedIntro file decides whether a later launch skips the intro.
 * leftForMainActivity is the shared check that MainIntro started MainActivity with the demo link
 * and is finishing.
 */
package com.synera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainIntroTest {
    /**
     * This is the preferences file MainIntro writes, read back to see whether the finish was
     * stored.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("finishedIntro", Context.MODE_PRIVATE);

    /** Starts the manifest's launcher activity as the launcher does. */
    private static MainIntro launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.synera");
        assertEquals(MainIntro.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the first card is on screen when this returns.
        return Robolectric.buildActivity(MainIntro.class, intent).setup().get();
    }

    private static ArrayList<View> find(MainIntro intro, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches every view whose text contains the string, ignoring case, so
        // one text can match several views.
        intro.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private static void click(MainIntro intro, String text) {
        // If no view shows the text, get(0) throws IndexOutOfBoundsException, which fails the
        // test.
        find(intro, text).get(0).performClick();
    }

    /** Asserts that the intro finished into MainActivity with the link, and returns that intent. */
    private static Intent leftForMainActivity(MainIntro intro) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://demo-site.example/demo/wood/", next.getStringExtra("link"));
        assertTrue(intro.isFinishing());
        return next;
    }

    @Test
    public void firstLaunchWalksThroughTheCardsThenLaterLaunchesSkipTheIntro() {
        MainIntro intro = launch();
        // Two matches on the first card show that the intro opened instead of being skipped.
        assertEquals(2, find(intro, "خوش آمدید!").size());
        // Three Next clicks move from the first card to the last one, which shows neither Next nor
        // Skip.
        click(intro, "Next");
        click(intro, "Next");
        click(intro, "Next");
        assertEquals(1, find(intro, "آماده ای؟").size());
        assertTrue(find(intro, "Next").isEmpty());
        assertTrue(find(intro, "Skip").isEmpty());

        click(intro, "بزن بریم!");
        // Only the finish button stores yes, so the second launch below goes straight to
        // MainActivity.
        assertEquals("yes", prefs.getString("end", null));
        leftForMainActivity(intro);
        leftForMainActivity(launch());
    }

    @Test
    public void skipAndBackLeaveWithoutStoringAndOnlyYesSkipsTheIntro() {
        MainIntro skipped = launch();
        click(skipped, "Skip");
        leftForMainActivity(skipped);
        MainIntro backed = launch();
        backed.onBackPressed();
        leftForMainActivity(backed);
        assertNull(prefs.getString("end", null));

        // commit writes synchronously, so the next launch already sees no. That stored value still
        // shows the intro and starts nothing.
        prefs.edit().putString("end", "no").commit();
        MainIntro again = launch();
        assertEquals(2, find(again, "خوش آمدید!").size());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void mainActivityLoadsTheLinkItIsStartedWith() {
        MainIntro intro = launch();
        click(intro, "Skip");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, leftForMainActivity(intro)).setup().get();
        // MainActivity's content view is the WebView itself, so it is the first child of the
        // content frame.
        WebView webView = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://demo-site.example/demo/wood/", shadowOf(webView).getLastLoadedUrl());
    }
}

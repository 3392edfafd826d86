/*
 * Robolectric tests of the home screen. Each test builds a fresh activity, drives it with taps or
 * menu clicks, and checks the intents, dialogs, toasts and ad views that result.
 * getNextStartedActivity takes one recorded intent off the list, so each check uses it up.
 */
package com.ixrinia.sahajquickloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start, resume and visible, so the screen's onCreate work, including its
     * ad requests, has run by the time this returns.
     */
    private IXRINIA_MainActivity launch() {
        return Robolectric.buildActivity(IXRINIA_MainActivity.class).setup().get();
    }

    private static void tap(View view) {
        view.performClick();
        // idle runs only the main-looper tasks that are already due, so work posted with a delay
        // still waits for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void entriesOpenTheDetailScreenAndEverySecondTapShowsTheAdFirst() {
        IXRINIA_MainActivity home = launch();
        assertEquals("Home", text(home, R.id.toolbar_title));

        // The first entry tap starts the detail screen at once, and that screen must show the
        // title and text resources.
        tap(home.findViewById(R.id.re1));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(IXRINIA_DetailOpen.class.getName(), detail.getComponent().getClassName());
        IXRINIA_DetailOpen screen = Robolectric.buildActivity(IXRINIA_DetailOpen.class, detail).setup().get();
        assertEquals(app.getString(R.string.title), text(screen, R.id.toolbar_title));
        assertEquals(app.getString(R.string.text), text(screen, R.id.detail_text));

        // The second entry tap shows a progress dialog, and the detail screen starts only after
        // 2000 ms of looper time. Entry re14 carries title13 and text13, so view ids and string
        // numbers differ by one.
        tap(home.findViewById(R.id.re14));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        detail = shadowOf(home).getNextStartedActivity();
        assertEquals(app.getString(R.string.title13), detail.getStringExtra("jsonname"));
        assertEquals(app.getString(R.string.text13), detail.getStringExtra("jsonlink"));
    }

    @Test
    public void upArrowGoesBack() {
        IXRINIA_MainActivity home = launch();
        // android.R.id.home is the Up arrow, and handling it must finish the activity.
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void linkEntryOpensChromeOrElseThePlainLink() {
        IXRINIA_MainActivity home = launch();
        String link = app.getString(R.string.link);
        tap(home.findViewById(R.id.re15));
        assertEquals("googlechrome://navigate?url=" + link, shadowOf(home).getNextStartedActivity().getDataString());

        // With checks on, starting an unresolved intent throws, so the Chrome intent fails. The
        // screen must then fall back to a plain ACTION_VIEW of the link, which the registered
        // browser resolves.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        tap(home.findViewById(R.id.re15));
        assertEquals(link, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuAboutAndShare() {
        IXRINIA_MainActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.about);
        assertEquals("https://play.google.com/store/apps/developer?id=Demo+Studio",
                shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(home).clickMenuItem(R.id.share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertEquals("Hey check out this Awesome Sahaj Quick Loan App here \n\n"
                + "http://play.google.com/store/apps/details?id=com.ixrinia.sahajquickloan",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // With no active network, the about item shows a toast instead of opening the store page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(home).clickMenuItem(R.id.about);
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsFollowTheirLimits() {
        // Only recCountKey is written, as the string "0", and the banner key stays unset for this
        // run.
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("recCountKey", "0").commit();
        IXRINIA_MainActivity home = launch();
        // Rectangle limit 0: no ad asked for, its spinner hidden and its area left as it is.
        assertEquals(View.GONE, home.findViewById(R.id.avi2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_container).getVisibility());
        // Banner limit 20 by default: asked for, no fill, spinner stopped and area hidden.
        assertEquals(View.GONE, home.findViewById(R.id.avi).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_startad).getVisibility());
    }
}

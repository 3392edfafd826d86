/*
 * Robolectric tests of IXRINIA_StarActivity. They cover the Start button that leads home with an
 * ad on every second online tap, the rate, privacy and exit paths, the one-time event post to
 * TestServer, and the banner limit that decides whether an ad is requested. tap idles the main
 * looper after clicking, and each started intent is checked by its class or data string.
 */
package com.ixrinia.sahajquickloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private IXRINIA_StarActivity launch() {
        return Robolectric.buildActivity(IXRINIA_StarActivity.class).setup().get();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startOpensHomeAndEverySecondOnlineTapShowsTheAdFirst() {
        IXRINIA_StarActivity start = launch();
        View button = start.findViewById(R.id.btn_start);

        // The first tap starts the home screen at once.
        tap(button);
        assertStarted(IXRINIA_MainActivity.class, shadowOf(start).getNextStartedActivity());

        // The second tap only shows a progress dialog. After 2000 ms of looper time the dialog is
        // gone and the home screen starts.
        tap(button);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(progress.isShowing());
        assertStarted(IXRINIA_MainActivity.class, shadowOf(start).getNextStartedActivity());

        // The third tap, made offline, starts the home screen at once and shows a no-connection
        // toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(button);
        assertStarted(IXRINIA_MainActivity.class, shadowOf(start).getNextStartedActivity());
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingDuringTheProgressDialogClosesItAndShowsNoAd() {
        ActivityController<IXRINIA_StarActivity> controller = Robolectric.buildActivity(IXRINIA_StarActivity.class).setup();
        IXRINIA_StarActivity start = controller.get();
        tap(start.findViewById(R.id.btn_start));
        // Removing the first tap's intent lets the later null check see only what the second tap
        // starts.
        shadowOf(start).getNextStartedActivity();
        tap(start.findViewById(R.id.btn_start));
        Dialog progress = ShadowDialog.getLatestDialog();

        // Destroying the activity must dismiss the dialog and cancel the delayed start, so 2000 ms
        // later nothing has started.
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensTheStoreAppOrToastsAndPrivacyIsALink() {
        IXRINIA_StarActivity start = launch();
        tap(start.findViewById(R.id.btn_rateus));
        assertEquals("market://details?id=com.ixrinia.sahajquickloan",
                shadowOf(start).getNextStartedActivity().getDataString());

        // With no handler for market: the start fails, and a toast replaces it.
        shadowOf(app).checkActivities(true);
        tap(start.findViewById(R.id.btn_rateus));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        TextView privacy = start.findViewById(R.id.txt_privacy);
        assertTrue(privacy.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        // The privacy text carries a URLSpan and LinkMovementMethod, so the link opens when
        // tapped.
        assertEquals("https://www.termsfeed.com/privacy-policy/PRIVACY_POLICY_ID", links[0].getURL());
    }

    @Test
    public void firstLaunchPostsTheOneTimeEventOnly() throws Exception {
        try (TestServer server = new TestServer("{}")) {
            launch();
            // The post goes over the real network, so the test waits for the server to record a
            // body.
            TestServer.waitUntil(() -> !server.bodies.isEmpty());
            // The body lists eventName, accType and limit in that order, with today's date as the
            // limit.
            assertEquals("{\"eventName\":\"eventgetMoreAppList\",\"accType\":\"S_Quick_Loan\",\"limit\":\""
                    + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + "\"}", server.bodies.get(0));

            // A second launch must post nothing, and 500 ms of real time gives a stray post the
            // chance to arrive.
            launch();
            Thread.sleep(500);
            assertEquals(1, server.bodies.size());
        }
    }

    @Test
    public void backShowsTheExitDialog() {
        IXRINIA_StarActivity start = launch();
        start.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The default banner limit asks for an ad; with no fill the spinner stops and the area hides.
        assertEquals(View.GONE, exit.findViewById(R.id.avi).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.ll_startad).getVisibility());

        // In the dialog, rate opens the http store page, exit starts the home launcher, and the
        // close image dismisses the dialog.
        tap(exit.findViewById(R.id.exit_rateus));
        assertEquals("http://play.google.com/store/apps/details?id=com.ixrinia.sahajquickloan",
                shadowOf(start).getNextStartedActivity().getDataString());
        tap(exit.findViewById(R.id.exit));
        assertTrue(shadowOf(start).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        tap(exit.findViewById(R.id.img_cloze));
        assertFalse(exit.isShowing());
    }

    @Test
    public void aBannerLimitOfZeroAsksForNoAd() {
        // With a limit of "0" no ad load starts, so the spinner is hidden but ll_startad stays
        // visible.
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("bannerCountKey", "0").commit();
        IXRINIA_StarActivity start = launch();
        assertEquals(View.GONE, start.findViewById(R.id.avi).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_startad).getVisibility());
    }
}

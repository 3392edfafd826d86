/*
 * Robolectric tests of the splash screen's daily fetch of ad limits. A TestServer records each
 * posted body and sends a chosen reply. Each test checks the request, the mypref keys
 * bannerCountKey, recCountKey and DateKey, and that IXRINIA_StarActivity starts next. waitUntil
 * lets real time pass for the network in rounds of 50 ms, at most 300 of them. Tests that make no
 * request advance the looper clock by exact amounts instead.
 */
package com.ixrinia.sahajquickloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    /**
     * This uses the same dd-MM-yyyy pattern as DateKey, so a same-day launch matches the stored
     * value character for character.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    private IXRINIA_Splash launch() {
        return Robolectric.buildActivity(IXRINIA_Splash.class).setup().get();
    }

    private static void assertStartScreen(Intent intent) {
        assertEquals(IXRINIA_StarActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstLaunchStoresTheServersLimitsAndOpensTheStartScreen() throws Exception {
        // The server sends the limits as JSON strings, and the splash stores them as the strings
        // "3" and "0".
        try (TestServer server = new TestServer("{\"banner_limit\": \"3\", \"rect_limit\": \"0\"}")) {
            IXRINIA_Splash splash = launch();
            TestServer.waitUntil(splash::isFinishing);

            // The body holds only the event-name pair, built from Global's eventName and
            // eventgetAppConfig.
            assertEquals("{\"eventName\":\"eventgetAppConfig\"}", server.bodies.get(0));
            assertEquals("3", prefs.getString("bannerCountKey", null));
            assertEquals("0", prefs.getString("recCountKey", null));
            assertEquals(today, prefs.getString("DateKey", null));
            assertStartScreen(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void sameDayLaunchAsksNothingAndOpensTheStartScreenAfter2500ms() throws Exception {
        // slapshShown in com.you.app together with today's DateKey marks a repeat launch on the
        // same day.
        app.getSharedPreferences("com.you.app", 0).edit().putBoolean("slapshShown", true).commit();
        prefs.edit().putString("DateKey", today).commit();
        try (TestServer server = new TestServer("{}")) {
            // Only create runs, then the clock moves to 2499 ms and 1 ms more, which pins the
            // delayed start at exactly 2500 ms.
            IXRINIA_Splash splash = Robolectric.buildActivity(IXRINIA_Splash.class).create().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499));
            assertNull(shadowOf(splash).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertStartScreen(shadowOf(splash).getNextStartedActivity());
            assertTrue(server.bodies.isEmpty());
        }
    }

    @Test
    public void launchOnANewDayAsksTheServerAgain() throws Exception {
        app.getSharedPreferences("com.you.app", 0).edit().putBoolean("slapshShown", true).commit();
        // Any stored date other than today's brings a new request, which overwrites DateKey and
        // the limits.
        prefs.edit().putString("DateKey", "01-01-2020").commit();
        try (TestServer server = new TestServer("{\"banner_limit\": \"5\", \"rect_limit\": \"6\"}")) {
            IXRINIA_Splash splash = launch();
            TestServer.waitUntil(splash::isFinishing);
            assertEquals(1, server.bodies.size());
            assertEquals(today, prefs.getString("DateKey", null));
            assertEquals("6", prefs.getString("recCountKey", null));
        }
    }

    @Test
    public void unreachableServerStoresTheDefaultLimits() throws Exception {
        // No server is listening, so the request fails, yet "20" is stored for both limits and
        // today's date is recorded.
        IXRINIA_Splash splash = launch();
        TestServer.waitUntil(splash::isFinishing);

        assertEquals("20", prefs.getString("bannerCountKey", null));
        assertEquals("20", prefs.getString("recCountKey", null));
        assertEquals(today, prefs.getString("DateKey", null));
        assertStartScreen(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aServerErrorOrAnUnreadableReplyStillOpensTheStartScreen() throws Exception {
        // A 200 reply that is not JSON writes no DateKey.
        try (TestServer server = new TestServer("not json")) {
            IXRINIA_Splash splash = launch();
            TestServer.waitUntil(splash::isFinishing);
            assertStartScreen(shadowOf(splash).getNextStartedActivity());
            assertFalse(prefs.contains("DateKey"));
        }
        // After a 500 status the banner limit reads "20".
        try (TestServer server = new TestServer(500, "Server error")) {
            IXRINIA_Splash splash = launch();
            TestServer.waitUntil(splash::isFinishing);
            assertStartScreen(shadowOf(splash).getNextStartedActivity());
            assertEquals("20", prefs.getString("bannerCountKey", null));
        }
    }

    @Test
    public void offlineLaunchStoresNothingAndOpensTheStartScreenAfter2500ms() {
        // With no active network there is no request, nothing is stored, and the start screen
        // follows after 2500 ms.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IXRINIA_Splash splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertStartScreen(shadowOf(splash).getNextStartedActivity());
        assertFalse(prefs.contains("DateKey"));
    }
}

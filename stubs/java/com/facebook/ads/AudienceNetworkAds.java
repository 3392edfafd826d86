/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not served by any reachable
 * registry): called members only. Every ad load answers "no fill" on the main thread.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}

/*
 * Stand-in for Google Mobile Ads (an ad service, not served by any reachable registry): called
 * members only. Every ad load answers "no fill" on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not served by any reachable
 * registry): called members only. Every ad load answers "no fill" on the main thread.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    /** Answers a load as a device with no ad server sees it: onError with NO_FILL, on the main looper. */
    static void noFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, NO_FILL);
            }
        });
    }
}

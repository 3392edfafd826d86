/*
 * Stand-in for Google Mobile Ads (an ad service, not served by any reachable registry): called
 * members only. Every ad load answers "no fill" on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers a load as a device with no ad server sees it: onAdFailedToLoad, on the main looper. */
    static void noFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}

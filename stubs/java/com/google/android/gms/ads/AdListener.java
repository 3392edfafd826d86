/*
 * Stand-in for Google Mobile Ads (an ad service, not served by any reachable registry): called
 * members only. Every ad load answers "no fill" on the main thread.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

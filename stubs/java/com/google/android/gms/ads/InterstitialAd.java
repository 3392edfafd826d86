/*
 * Stand-in for Google Mobile Ads (an ad service, not served by any reachable registry): called
 * members only. Every ad load answers "no fill" on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.noFill(listener);
    }

    public void show() {
    }
}

/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not served by any reachable
 * registry): called members only. Every ad load answers "no fill" on the main thread.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

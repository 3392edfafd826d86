/*
 * Each public method builds one ad, sets a listener and starts its load, and the callbacks later
 * change the views that were passed in. For the two Audience Network placements, onError passes
 * the same spinner and container on to googleNativeAd. Those views are shared by both attempts, so
 * they end with an ad shown or with the area hidden. The interstitial has no fallback and shows
 * itself from its own load callback.
 */
package com.ixrinia.sahajquickloan;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ixrinia.sahajquickloan.Adview.TemplateView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Loads the screens' ads: an Audience Network ad first and, when it fails, a Google native ad in
 * the TemplateView. The limit handed in with each ad has already been checked by the caller.
 */
public class IXRINIA_AdService {

    public void nativeBannerAds(final Context context, final RelativeLayout nativeLayout, final TemplateView templateView,
                                final AVLoadingIndicatorView avi, final LinearLayout adContainer, int limit) {
        // The placement id comes from a string resource, and the ad is final so onAdLoaded can
        // render it.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, context.getString(R.string.native_banner_facebook));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the Google ad goes into templateView, and if that also fails,
                // adContainer is hidden, not nativeLayout.
                googleNativeAd(context, templateView, avi, adContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                avi.smoothToHide();
                // The rendered view is added only on success, so a failed load leaves nativeLayout
                // untouched.
                nativeLayout.addView(NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    public void rect_adservice(final Context context, final LinearLayout container, final TemplateView templateView,
                               final AVLoadingIndicatorView avi, int limit) {
        AdView adView = new AdView(context, context.getString(R.string.rect_facebook), AdSize.RECTANGLE_HEIGHT_250);
        // The view joins the container before it loads, so on failure the fallback hides the whole
        // container, with the empty ad view in it.
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                googleNativeAd(context, templateView, avi, container);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the spinner changes here because the ad view is already in the container.
                avi.smoothToHide();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * A Google interstitial, shown as soon as it loads.
     */
    public void createInterstitial(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_admob));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown from the load callback, so it appears whenever loading finishes.
                // A failed load reaches no show call.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The fallback: a Google native ad in templateView. When none comes, the spinner stops and the
     * whole ad area is hidden.
     */
    private void googleNativeAd(Context context, final TemplateView templateView, final AVLoadingIndicatorView avi,
                                final LinearLayout adArea) {
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_admob))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        avi.smoothToHide();
                        // The spinner goes first, then templateView replaces its content with this
                        // ad's headline.
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        avi.smoothToHide();
                        // The whole area is hidden, not just the spinner, so no empty slot stays
                        // on screen. errorCode is not examined.
                        adArea.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}

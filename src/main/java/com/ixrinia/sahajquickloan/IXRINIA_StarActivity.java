/*
 * Runs the launch screen. It loads a native banner ad when a stored banner count is positive, and
 * it wires a start button that opens IXRINIA_MainActivity, a rate button and a privacy link. On
 * first launch it also posts a one-time event to Global.Base_url. Online taps on the start button
 * alternate between opening the main screen at once and showing a progress dialog, waiting two
 * seconds, then loading a Facebook interstitial whose dismissal or error opens the main screen.
 * The tap counter is persisted through SavePreferences and showPreferences, while the handler,
 * dialog and interstitial fields are shared with onDestroy, which tears them down.
 */
package com.ixrinia.sahajquickloan;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixrinia.sahajquickloan.Adview.TemplateView;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class IXRINIA_StarActivity extends AppCompatActivity {

    TextView btn_start,btn_rateus,txt_privacy;
    /**
     * Reloaded from preferences on each tap, so its in-memory value only matters between that read
     * and the following save.
     */
    int startCount = 0;
    IXRINIA_AdService adService = new IXRINIA_AdService();
    /**
     * Replaced on every ad tap, with the previous instance destroyed first inside the delayed
     * runnable.
     */
    public InterstitialAd FBinterstitialAd;
    /**
     * Progress dialog for the ad wait; created in the start click handler and dismissed by the
     * delayed runnable or by onDestroy.
     */
    Dialog dialog;
    /**
     * Created on the main thread, so the delayed runnable runs there and may touch the dialog and
     * start activities.
     */
    Handler handler = new Handler();
    JSONObject objSend;
    StringEntity entity = null;
    AsyncHttpClient client;
    SharedPreferences sharedpreferences;
    /**
     * Preference file and key holding the banner count as a string; IXRINIA_Utils reads the same
     * file and key.
     */
    public static final String mypreference = "mypref";
    public static final String bannerCount = "bannerCountKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ixrinia_start_activity);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // The count is stored as text and parsed, so a non-numeric stored value makes parseInt
        // throw here. Example: nothing stored gives the default "20", which parses to 20 and takes
        // the ad branch.
        int bannerCount_count = Integer.parseInt(sharedpreferences.getString(bannerCount, "20"));
        if (bannerCount_count > 0) {
            AVLoadingIndicatorView avi = findViewById(R.id.avi);
            avi.smoothToShow();
            TemplateView topAds = findViewById(R.id.my_template);
            LinearLayout adContainer = findViewById(R.id.ll_startad);
            RelativeLayout nativeLayout = findViewById(R.id.native_banner_ad_container);
            // The spinner is started before the request, and the count is passed along with the
            // views and containers to the ad service.
            adService.nativeBannerAds(this, nativeLayout, topAds, avi, adContainer, bannerCount_count);
        } else {
            AVLoadingIndicatorView avi = findViewById(R.id.avi);
            // With a count of zero or less, no ad is requested and the spinner is hidden.
            avi.smoothToHide();
        }

        btn_start = findViewById(R.id.btn_start);
        btn_rateus = findViewById(R.id.btn_rateus);
        txt_privacy = findViewById(R.id.txt_privacy);

        txt_privacy.setClickable(true);
        // LinkMovementMethod makes the anchor in the HTML text respond to taps; without it the
        // link renders but does not open.
        txt_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://www.termsfeed.com/privacy-policy/PRIVACY_POLICY_ID'> Privacy Policy </a>";
        txt_privacy.setText(Html.fromHtml(text));

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOnline also shows a toast when offline, and the offline branch still opens the
                // main screen, only without any ad.
                if (isOnline()) {
                    // Read from its own preferences file each tap, so the alternation survives
                    // restarts. Example: stored 0 opens main and saves 1, the next tap reads 1,
                    // saves 0 and takes the ad route, and a value above 1 matches neither branch.
                    startCount = showPreferences("startCount");
                    if (startCount <= 0) {
                        startCount++;
                        SavePreferences("startCount", startCount);
                        Intent in = new Intent(IXRINIA_StarActivity.this, IXRINIA_MainActivity.class);
                        startActivity(in);
                    } else if (startCount == 1) {
                        startCount = 0;
                        SavePreferences("startCount", startCount);
                        // The runnable is posted before the dialog is built below; this works
                        // because it fires 2000 ms later, after the assignment has run on this
                        // same thread.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                dialog.dismiss();
                                if (FBinterstitialAd != null) {
                                    FBinterstitialAd.destroy();
                                }
                                FBinterstitialAd = new InterstitialAd(IXRINIA_StarActivity.this, getResources().getString(R.string.interstitial_facebook));
                                AdSettings.setMixedAudience(true);
                                FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // The main screen opens only once the user closes the ad,
                                        // not when it is displayed.
                                        Intent in = new Intent(IXRINIA_StarActivity.this, IXRINIA_MainActivity.class);
                                        startActivity(in);
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // adService.createInterstitial is called, and the main
                                        // screen is opened anyway, so a failed load never leaves
                                        // the user on this screen.
                                        adService.createInterstitial(IXRINIA_StarActivity.this);
                                        Intent in = new Intent(IXRINIA_StarActivity.this, IXRINIA_MainActivity.class);
                                        startActivity(in);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Shown as soon as it loads, with no further delay.
                                        FBinterstitialAd.show();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }
                                });
                                FBinterstitialAd.loadAd();
                            }
                        }, 2000);
                        dialog = new Dialog(IXRINIA_StarActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.ixrinia_custom_progressdialog);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Neither back nor an outside tap can close it, so the user waits out the
                        // two-second delay.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        LinearLayout layout = dialog.findViewById(R.id.linear1);
                        layout.setVisibility(View.VISIBLE);
                        AVLoadingIndicatorView avi = dialog.findViewById(R.id.avi);
                        avi.smoothToShow();
                        dialog.show();
                    }
                }else{
                    Intent in = new Intent(IXRINIA_StarActivity.this, IXRINIA_MainActivity.class);
                    startActivity(in);
                }
            }
        });

        btn_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A market: URI needs an installed store app to handle it; when there is none,
                // startActivity throws ActivityNotFoundException, which is answered with a toast.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(IXRINIA_StarActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        Date c = Calendar.getInstance().getTime();
        // Day-month-year text, for example 05-03-2024, which is sent as the event's limit field.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);

        SharedPreferences preferences = getSharedPreferences("com.you.app", MODE_PRIVATE);
        // Flag in a separate preferences file marking that the first-launch event was attempted.
        Boolean isDialogShown = preferences.getBoolean("dialogShown", false);

        if (!isDialogShown) {
            // The flag is written before the connectivity check, so a first launch made offline
            // never sends the event on a later launch.
            preferences.edit().putBoolean("dialogShown", true).commit();
            if (isOnline()) {
                objSend = new JSONObject();
                try {
                    objSend.put(Global.eventName, Global.eventgetMoreAppList);
                    objSend.put(Global.eventAccType, "S_Quick_Loan");
                    objSend.put(Global.eventLimit, formattedDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // If encoding throws, entity keeps its previous value, which is null on the
                    // first attempt, and the post below receives that.
                    entity = new StringEntity(objSend.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("param feeds", objSend.toString() + " - ");
                client = new AsyncHttpClient();
                // Both response callbacks are empty, so the request is fire-and-forget and its
                // result is never read.
                client.setTimeout(30000);
                client.setMaxConnections(6);
                client.post(this, Global.Base_url, entity, "application/json", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String res) {

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }
                });
            }
        }
    }

    /**
     * Stores the int under key in a preferences file that is also named by key. commit writes
     * synchronously, so the value is saved before the next tap reads it.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads from the same per-key file that SavePreferences writes, and returns 0 when nothing was
     * ever saved.
     */
    private int showPreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Returns true only for an active network that reports both connected and available. Otherwise
     * it shows a toast and returns false, so every caller gets that toast as a side effect.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(this,"No Internet connection!",Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * super is not called, so back never closes this screen directly, and the exit dialog handles
     * leaving.
     */
    @Override
    public void onBackPressed() {
        IXRINIA_Utils utils = new IXRINIA_Utils(IXRINIA_StarActivity.this);
        utils.exitDiaolog();
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial created on the most recent ad tap, if there was one, and
        // drops a pending ad request with its progress dialog.
        if (FBinterstitialAd != null) {
            FBinterstitialAd.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

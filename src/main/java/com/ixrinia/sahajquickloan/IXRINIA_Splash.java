/*
 * Decides whether to fetch the ad limits, stores them in the "mypref" preferences, and then starts
 * IXRINIA_StarActivity and finishes. onCreate sends the request on the very first launch, which is
 * marked by a flag in a separate preference file. After that it sends one only when the stored
 * date string differs from today's. splashServerCall posts a single JSON event to Global.Base_url
 * when online; offline, it waits the display length and moves on without storing anything. Because
 * only a stored date stops the request, a day with nothing stored tries again on the next launch.
 */
package com.ixrinia.sahajquickloan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen that refreshes the ad limits read by IXRINIA_MainActivity at most once per calendar
 * day, then opens IXRINIA_StarActivity.
 */
public class IXRINIA_Splash extends Activity {

    /**
     * Delay in milliseconds for both paths that move on without a request.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2500;
    JSONObject objSend;
    StringEntity entity = null;
    AsyncHttpClient client;

    /**
     * IXRINIA_MainActivity reads back this file name and these keys, so both classes must keep the
     * same values.
     */
    public static final String mypreference = "mypref";
    public static final String dateKey = "DateKey";
    public static final String recCount = "recCountKey";
    public static final String bannerCount = "bannerCountKey";
    SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        AudienceNetworkInitializeHelper.initialize(this);
        setContentView(R.layout.ixrinia_slapsh);

        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        // The first-launch flag lives in its own file. commit sets it before the request, so later
        // launches use the date check even if this request fails.
        SharedPreferences someData = getSharedPreferences("com.you.app", MODE_PRIVATE);
        if (!someData.getBoolean("slapshShown", false)) {
            someData.edit().putBoolean("slapshShown", true).commit();
            splashServerCall();
        }
        else {
            // Dates are compared as dd-MM-yyyy strings in local time. A match means a reply was
            // already stored today.
            String date = sharedpreferences.getString(dateKey,"10-12-2019");

            Date c = Calendar.getInstance().getTime();

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c);
            // Same day: no request, only the fixed delay.
            if (date.equals(formattedDate)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = new Intent(IXRINIA_Splash.this,
                                IXRINIA_StarActivity.class);
                        startActivity(i);
                        finish();

                    }
                }, SPLASH_DISPLAY_LENGTH);
            }else {
                splashServerCall();
            }

        }
    }

    public void splashServerCall() {


        if (isOnline()) {

            // The body holds a single field naming the config event. If put throws, the object
            // stays empty.
            objSend = new JSONObject();
            try {
                objSend.put(Global.eventName, Global.eventgetAppConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                entity = new StringEntity(objSend.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Log.e("param feeds", objSend.toString() + " - ");

            client = new AsyncHttpClient();
            // 5-second timeout.
            client.setTimeout(5 * 1000);
            client.setMaxConnections(6);

            // Callbacks arrive after the request completes. Each path that navigates also calls
            // finish, so back does not return here.
            client.post(this, Global.Base_url, entity, "application/json", new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failure with no body, a status of 0 or an error status stores today's date
                    // and the default "20" limits before moving on.
                    if (responseString == null || statusCode == 0 || statusCode >= 300) {

                        Date c = Calendar.getInstance().getTime();

                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        String formattedDate = df.format(c);

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString(dateKey, formattedDate);
                        editor.putString(recCount, "20");
                        editor.putString(bannerCount, "20");
                        editor.commit();

                        Intent i = new Intent(IXRINIA_Splash.this,
                                IXRINIA_StarActivity.class);
                        startActivity(i);
                        finish();

                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // banner_limit and rect_limit are stored unchanged as strings.
                    // IXRINIA_MainActivity parses them as integers, and zero or less turns that ad
                    // off.
                    if (statusCode == 200 && responseString != null) {
                        try {
                            JSONObject obj = new JSONObject(responseString);

                            // getString throws if either field is absent. That lands in the catch
                            // below with nothing stored.
                            String bannerLimit = obj.getString("banner_limit");
                            String recLimit = obj.getString("rect_limit");

                            Date c = Calendar.getInstance().getTime();

                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                            String formattedDate = df.format(c);

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString(dateKey, formattedDate);
                            editor.putString(recCount, recLimit);
                            editor.putString(bannerCount, bannerLimit);

                            editor.commit();

                            Intent i = new Intent(IXRINIA_Splash.this,
                                    IXRINIA_StarActivity.class);
                            startActivity(i);
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unreadable reply stores nothing, as offline does, and moves on.
                            startActivity(new Intent(IXRINIA_Splash.this, IXRINIA_StarActivity.class));
                            finish();
                        }
                    } else {
                        // A non-200 success or a null body moves on without storing the date, so
                        // the next launch asks again.
                        startActivity(new Intent(IXRINIA_Splash.this, IXRINIA_StarActivity.class));
                        finish();
                    }

                }

            });

        }else {
            // Offline: no date is stored, so the next launch retries the request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent i = new Intent(IXRINIA_Splash.this,
                            IXRINIA_StarActivity.class);
                    startActivity(i);
                    finish();

                }
            }, SPLASH_DISPLAY_LENGTH);
        }
    }

    /**
     * True only when an active network reports itself both connected and available.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }


}

/*
 * Builds the home screen: a toolbar, two ad slots whose limits come from the "mypref" preferences
 * written by IXRINIA_Splash, and fifteen tappable rows. onCreate reads those limits and hands each
 * enabled slot to IXRINIA_AdService, then makes this activity the click listener for fourteen of
 * the rows. onClick keeps a stored tap counter that alternates between 0 and 1. On the second tap
 * of each pair, when online, it shows a progress dialog and then loads a full-screen ad, and
 * goingForword opens the row's detail screen once that ad closes or fails. The fifteenth row opens
 * an external link instead, and onDestroy frees the ad, the queued callbacks and the dialog.
 */
package com.ixrinia.sahajquickloan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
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
import com.ixrinia.sahajquickloan.Adview.TemplateView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Home screen with fifteen entries. Fourteen open IXRINIA_DetailOpen, and every second such tap
 * shows an interstitial first. The last entry opens a web link.
 */
public class IXRINIA_MainActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    ProgressDialog pDialog;
    TextView toolbar_title;
    /**
     * Row containers re1 to re15 in layout order. The first fourteen share onClick, and the last
     * has its own listener.
     */
    RelativeLayout relativetext_list, relativetext_list1, relativetext_list2, relativetext_list3,
            relativetext_list4, relativetext_list5, relativetext_list6, relativetext_list7,
            relativetext_list8, relativetext_list9, relativetext_list10, relativetext_list11,
            relativetext_list12, relativetext_list13, relativetext_list14;
    /**
     * Builds both ad slots in onCreate, and is asked for a new interstitial when the ad in onClick
     * reports an error.
     */
    IXRINIA_AdService adService = new IXRINIA_AdService();
    //For Interstitial
    public InterstitialAd FBinterstitialAd;
    /**
     * The file name and keys match the ones IXRINIA_Splash writes, so the limits read here are
     * whatever it stored last, or its defaults.
     */
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    public static final String recCount = "recCountKey";
    public static final String bannerCount = "bannerCountKey";
    LinearLayout ll_startad;
    /**
     * Reloaded from storage at the start of every onClick, so its in-memory value between taps is
     * never relied on.
     */
    int mainCount = 0;
    /**
     * Progress dialog for the ad pass. It is created in onClick after the delayed runnable is
     * queued, and that runnable dismisses it.
     */
    Dialog dialog;
    /**
     * Main-thread handler that runs the 2000 ms delay; it is cleared in onDestroy.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ixrinia_activity_main);

        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        // Limits are stored as strings, and "20" applies when nothing is stored yet. A stored
        // value that is not an integer makes parseInt throw here.
        int recLimit = Integer.parseInt(sharedpreferences.getString(recCount, "20"));
        int bannerLimit = Integer.parseInt(sharedpreferences.getString(bannerCount, "20"));


        ll_startad = findViewById(R.id.ll_startad);

        // A limit of 0 or less hides this slot's loading indicator and sends no request. For
        // example, a stored rect_limit of "0" turns the slot off.
        if (recLimit > 0 && recLimit != -1){

            AVLoadingIndicatorView avi = findViewById(R.id.avi2);
            avi.smoothToShow();

            TemplateView template = findViewById(R.id.my_template2);
            LinearLayout bannerContainer = findViewById(R.id.banner_container);

            adService.rect_adservice(IXRINIA_MainActivity.this,bannerContainer,template,avi,recLimit);

        }else{
            AVLoadingIndicatorView avi = findViewById(R.id.avi2);
            avi.smoothToHide();
        }
        // The same rule applies to the native banner slot, which also gets ll_startad.
        if (bannerLimit > 0 && bannerLimit != -1){
            AVLoadingIndicatorView avi = findViewById(R.id.avi);
            avi.smoothToShow();

            TemplateView templatenative = findViewById(R.id.my_template);
            RelativeLayout nativeLayout = findViewById(R.id.native_banner_ad_container);

            adService.nativeBannerAds(IXRINIA_MainActivity.this,nativeLayout,templatenative,avi,ll_startad,bannerLimit);

        } else {
            AVLoadingIndicatorView avi = findViewById(R.id.avi);
            avi.smoothToHide();
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        // Non-null because setSupportActionBar has just installed the toolbar. The up arrow
        // enabled here is routed to onBackPressed in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText("Home");


        relativetext_list = findViewById(R.id.re1);
        relativetext_list1 = findViewById(R.id.re2);
        relativetext_list2 = findViewById(R.id.re3);
        relativetext_list3 = findViewById(R.id.re4);
        relativetext_list4 = findViewById(R.id.re5);
        relativetext_list5 = findViewById(R.id.re6);
        relativetext_list6 = findViewById(R.id.re7);
        relativetext_list7 = findViewById(R.id.re8);
        relativetext_list8 = findViewById(R.id.re9);
        relativetext_list9 = findViewById(R.id.re10);
        relativetext_list10 = findViewById(R.id.re11);
        relativetext_list11 = findViewById(R.id.re12);
        relativetext_list12 = findViewById(R.id.re13);
        relativetext_list13 = findViewById(R.id.re14);
        relativetext_list14 = findViewById(R.id.re15);


        // These fourteen rows share onClick, which decides whether an ad runs before goingForword.
        relativetext_list.setOnClickListener(this);
        relativetext_list1.setOnClickListener(this);
        relativetext_list2.setOnClickListener(this);
        relativetext_list3.setOnClickListener(this);
        relativetext_list4.setOnClickListener(this);
        relativetext_list5.setOnClickListener(this);
        relativetext_list6.setOnClickListener(this);
        relativetext_list7.setOnClickListener(this);
        relativetext_list8.setOnClickListener(this);
        relativetext_list9.setOnClickListener(this);
        relativetext_list10.setOnClickListener(this);
        relativetext_list11.setOnClickListener(this);
        relativetext_list12.setOnClickListener(this);
        relativetext_list13.setOnClickListener(this);

        // The fifteenth row skips the tap counter and the ad logic entirely.
        relativetext_list14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data.putExtra("jsonlink",getResources().getString(R.string.title10));
                pDialog = new ProgressDialog(IXRINIA_MainActivity.this);
                pDialog.setTitle("Please Wait....");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                // Tries a browser-specific URL scheme first. If no app handles it,
                // ActivityNotFoundException falls through to opening the plain link with
                // ACTION_VIEW, and any other exception is silently ignored.
                try
                {
                    Uri uri = Uri.parse("googlechrome://navigate?url="+getResources().getString(R.string.link));
                    Intent browser = new Intent(Intent.ACTION_VIEW, uri);
                    browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(browser);
                }
                catch(ActivityNotFoundException no_chrome) {

                    try {
                        Uri uri = Uri.parse(getResources().getString(R.string.link));
                        Intent browser = new Intent(Intent.ACTION_VIEW, uri);
                        browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browser);

                    } catch (Exception e) {

                    }
                }
                catch(Exception e) {

                }

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ixrinia_menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Every case breaks, so the super call runs for these ids and for unknown ids alike.
        switch (id) {
            case R.id.about:
                // The store page opens only while a network is active. The thanks toast follows
                // the try, so it shows even after the not-found toast.
                if (isOnline()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/developer?id=Demo+Studio")));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(IXRINIA_MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                    Toast.makeText(IXRINIA_MainActivity.this, "Thank You for visiting", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(IXRINIA_MainActivity.this, "Internet Not Available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share:
                // Shares a plain-text message whose store link is built from this app's package
                // name.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey check out this Awesome "+getString(R.string.app_name)+" App here " + "\n\n"
                                + "http://play.google.com/store/apps/details?id="
                                + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                Toast.makeText(this, "Thank You for Sharing", Toast.LENGTH_LONG).show();
                break;

            // The up arrow enabled in onCreate acts like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Trace from a fresh install: the stored 0 becomes 1 and the row opens at once. The next tap
     * reads 1, stores 0 and, when online, runs the ad pass. The tap after that opens the row
     * directly again. Only 0 and 1 are written here.
     */
    @Override
    public void onClick(final View v) {
        // The counter lives in its own preference file named after the key, separate from
        // "mypref"; see showPreferences.
        mainCount = showPreferences("mainCount");
        if (mainCount <= 0) {
            mainCount++;
            SavePreferences("mainCount", mainCount);
            goingForword(v);
        } else {
            if (mainCount == 1) {
                mainCount = 0;
                // The reset is saved before the ad work starts, so the next tap goes straight
                // through even if this ad never shows.
                SavePreferences("mainCount", mainCount);

                // Offline, the ad pass is skipped and the row opens immediately.
                if (isOnline()) {
                    // Load the interstitial after the progress dialog has been shown for a moment
                    // After 2000 ms the progress dialog is closed and the interstitial is
                    // requested. The ad is shown as soon as it loads.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // dialog is assigned after postDelayed returns. The runnable only runs
                            // on this thread after onClick finishes, so dialog is set by then.
                            dialog.dismiss();

                            // A new ad object is made on every pass through this path, after the
                            // previous one is freed. onDestroy frees whichever one is current.
                            if (FBinterstitialAd != null) {
                                FBinterstitialAd.destroy();
                            }
                            // The ad unit id comes from resources, and the audience flag is set
                            // before loadAd is called.
                            FBinterstitialAd = new InterstitialAd(IXRINIA_MainActivity.this, getResources().getString(R.string.interstitial_facebook));
                            AdSettings.setMixedAudience(true);
                            // Set listeners for the Interstitial Ad
                            FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    // Interstitial displayed callback
                                }

                                // Navigation waits for the ad to close, so the user reaches the
                                // chosen row after the ad.
                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // Interstitial dismissed callback
                                    goingForword(v);

                                }

                                // On an error the user is not blocked: adService is asked for a
                                // new interstitial, and the row opens anyway.
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Ad error callback

                                    adService.createInterstitial(IXRINIA_MainActivity.this);
                                    goingForword(v);

                                }

                                // show is called straight from the load callback, so the only
                                // added wait is the 2000 ms dialog.
                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Interstitial ad is loaded and ready to be displayed
                                    // Show the ad when it's done loading.
                                    FBinterstitialAd.show();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Ad clicked callback
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                }
                            });
                            FBinterstitialAd.loadAd();

                        }
                    }, 2000);


                    // Create custom dialog object
                    dialog = new Dialog(this);
                    // Disable Title bar ( Should be called before setContent )
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.ixrinia_custom_progressdialog);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    LinearLayout layout = dialog.findViewById(R.id.linear1);
                    layout.setVisibility(View.VISIBLE);
                    AVLoadingIndicatorView avi = dialog.findViewById(R.id.avi);
                    avi.smoothToShow();
                    dialog.show();

                } else {
                    goingForword(v);
                }

            }
        }

    }

    /**
     * Each key gets its own private preference file named after it. commit writes synchronously
     * before onClick goes on.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads the same per-key file. It returns 0 when nothing is stored, which counts as the first
     * tap.
     */
    private int showPreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * True only when an active network exists and reports itself both connected and available.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Maps the row id to its string pair with an offset of one: re1 uses text and title, re2 uses
     * text1 and title1, and so on up to re14 with text13 and title13. Any other id, including
     * re15, starts nothing. It is called directly from onClick, or later from the ad callbacks
     * with the captured view.
     */
    public void goingForword(View v) {
        switch (v.getId()) {

            case R.id.re1:
                Intent data1 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data1.putExtra("jsonlink", getResources().getString(R.string.text));
                data1.putExtra("jsonname", getResources().getString(R.string.title));
                startActivity(data1);
                break;

            case R.id.re2:
                Intent data2 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data2.putExtra("jsonlink", getResources().getString(R.string.text1));
                data2.putExtra("jsonname", getResources().getString(R.string.title1));
                startActivity(data2);
                break;

            case R.id.re3:
                Intent data3 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data3.putExtra("jsonlink", getResources().getString(R.string.text2));
                data3.putExtra("jsonname", getResources().getString(R.string.title2));
                startActivity(data3);
                break;

            case R.id.re4:
                Intent data4 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data4.putExtra("jsonlink", getResources().getString(R.string.text3));
                data4.putExtra("jsonname", getResources().getString(R.string.title3));
                startActivity(data4);
                break;

            case R.id.re5:
                Intent data5 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data5.putExtra("jsonlink", getResources().getString(R.string.text4));
                data5.putExtra("jsonname", getResources().getString(R.string.title4));
                startActivity(data5);
                break;

            case R.id.re6:
                Intent data6 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data6.putExtra("jsonlink", getResources().getString(R.string.text5));
                data6.putExtra("jsonname", getResources().getString(R.string.title5));
                startActivity(data6);
                break;

            case R.id.re7:
                Intent data7 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data7.putExtra("jsonlink", getResources().getString(R.string.text6));
                data7.putExtra("jsonname", getResources().getString(R.string.title6));
                startActivity(data7);
                break;

            case R.id.re8:
                Intent data8 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data8.putExtra("jsonlink", getResources().getString(R.string.text7));
                data8.putExtra("jsonname", getResources().getString(R.string.title7));
                startActivity(data8);
                break;

            case R.id.re9:
                Intent data9 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data9.putExtra("jsonlink", getResources().getString(R.string.text8));
                data9.putExtra("jsonname", getResources().getString(R.string.title8));
                startActivity(data9);
                break;

            case R.id.re10:
                Intent data10 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data10.putExtra("jsonlink", getResources().getString(R.string.text9));
                data10.putExtra("jsonname", getResources().getString(R.string.title9));
                startActivity(data10);
                break;

            case R.id.re11:
                Intent data11 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data11.putExtra("jsonlink", getResources().getString(R.string.text10));
                data11.putExtra("jsonname", getResources().getString(R.string.title10));
                startActivity(data11);

                break;

            case R.id.re12:

                Intent data12 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data12.putExtra("jsonlink", getResources().getString(R.string.text11));
                data12.putExtra("jsonname", getResources().getString(R.string.title11));
                startActivity(data12);

                break;

            case R.id.re13:
                Intent data13 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data13.putExtra("jsonlink", getResources().getString(R.string.text12));
                data13.putExtra("jsonname", getResources().getString(R.string.title12));
                startActivity(data13);
                break;

            case R.id.re14:
                Intent data14 = new Intent(IXRINIA_MainActivity.this, IXRINIA_DetailOpen.class);
                data14.putExtra("jsonlink", getResources().getString(R.string.text13));
                data14.putExtra("jsonname", getResources().getString(R.string.title13));
                startActivity(data14);

                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Null when the interstitial path never ran during this activity's life. A pending ad
        // request is dropped with its progress dialog.
        if (FBinterstitialAd != null) {
            FBinterstitialAd.destroy();
        }
        // Clearing every queued message stops the 2000 ms runnable from touching dialog or
        // creating an ad after destroy.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Builds dialogs for the context given to the constructor: a non-cancelable spinner with a fixed
 * message, and an exit dialog shown from the start screen's back press. The exit dialog reads the
 * same banner-count preference as the start screen to decide whether to load a native ad inside
 * it. It offers close, rate and go-home buttons.
 */
package com.ixrinia.sahajquickloan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrinia.sahajquickloan.Adview.TemplateView;
import com.wang.avi.AVLoadingIndicatorView;

public class IXRINIA_Utils extends AppCompatActivity {

    ProgressDialog progressDialog;
    Context context;
    public static final String TAG = "Util";
    Dialog dialog;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    public static final String bannerCount = "bannerCountKey";

    /**
     * The context stored here is used for every later dialog, preference read and intent; the
     * progress dialog is only configured here and is never shown by this class.
     */
    public IXRINIA_Utils(Context ctx) {
        this.context = ctx;
        //create new progress dialog
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Fetching data..");
    }

    /**
     * Dismisses only when the dialog is showing, so repeated calls do nothing further.
     */
    public void hideDilaog() {
        if (!isFinishing()) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * A new dialog is built on every call and replaces the dialog field.
     */
    public void exitDiaolog() {
        dialog = new Dialog(context, R.style.Theme_ExitDialogBox);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ixrinia_back_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back closes the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = dialog.findViewById(R.id.layout_more);
        layout.setVisibility(View.VISIBLE);

        ImageView img_cloze = dialog.findViewById(R.id.img_cloze);
        Button exit_rateus = dialog.findViewById(R.id.exit_rateus);
        Button exit = dialog.findViewById(R.id.exit);

        sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Same string-encoded count and default as the start screen: an absent value means 20 and
        // the ad loads, while zero or less hides the spinner instead.
        int bannerCount_count = Integer.parseInt(sharedpreferences.getString(bannerCount, "20"));
        if (bannerCount_count > 0) {
            AVLoadingIndicatorView avi = dialog.findViewById(R.id.avi);
            avi.smoothToShow();
            LinearLayout adContainer = dialog.findViewById(R.id.ll_startad);
            TemplateView topAds = dialog.findViewById(R.id.my_template);
            RelativeLayout nativeLayout = dialog.findViewById(R.id.native_banner_ad_container);
            IXRINIA_AdService adService = new IXRINIA_AdService();
            adService.nativeBannerAds(context, nativeLayout, topAds, avi, adContainer, bannerCount_count);
        } else {
            AVLoadingIndicatorView avi = dialog.findViewById(R.id.avi);
            avi.smoothToHide();
        }

        img_cloze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        exit_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                // Uses an http store URL, which any handler of that link can open, unlike the
                // start screen's market: scheme.
                goToMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                context.startActivity(goToMarket);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the user to the home screen without finishing any activity, so the app
                // stays in the background; NEW_TASK lets this launch work from any kind of
                // context.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startMain);
            }
        });
        dialog.show();
    }

}

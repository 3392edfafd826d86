/*
 * Shows the name and text passed in the starting intent's extras on a toolbar screen whose up
 * arrow acts like the back button.
 */
package com.ixrinia.sahajquickloan;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Detail screen of a home screen entry: its title ("jsonname") in the toolbar and its text
 * ("jsonlink") in a scrolling body.
 */
public class IXRINIA_DetailOpen extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title, detail_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ixrinia_detail_open);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        detail_text = findViewById(R.id.detail_text);
        // This must run before getSupportActionBar, so the toolbar is the action bar that call
        // returns.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Hides the built-in title so the name shows only in toolbar_title.
        actionBar.setDisplayShowTitleEnabled(false);
        // A missing extra gives null, which TextView shows as empty text.
        toolbar_title.setText(getIntent().getStringExtra("jsonname"));
        detail_text.setText(getIntent().getStringExtra("jsonlink"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; returning true marks it
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

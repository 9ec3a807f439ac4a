/*
 * Shows one news item with an image. onCreate fills the date, title and body labels from intent
 * extras, loads the image named by the img_url extra into a ServerImageView and sets up the
 * toolbar. Clicks on the image and on the toolbar's navigation button go to ImageDialogListener,
 * each with its own code. Pressing back finishes this screen and brings up StartActivity.
 */
package com.lanmedex.followapp_core.activity;

import app.ui.handlers.LocaleAwareActivity;
import app.ui.handlers.ImageDialogListener;

import app.database.ViewActionHandler;

import image.ImageScaleType;

import app.ui2.ProgressDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.ui.ServerImageView;

public class ContentImageActivity extends LocaleAwareActivity {

    /** Read by the screen's click listeners; no flag is set. */
    public static final int DEFAULT_FLAG = 0;

    public Toolbar toolbar;

    public String imageUrl;

    public Context context;

    public ServerImageView imageView;

    public TextView titleView;

    @Override
    public final void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(this, StartActivity.class);
        // StartActivity starts after the default back handling. FLAG_ACTIVITY_SINGLE_TOP reuses it
        // only when it is already on top of the task, instead of creating another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);


        setContentView(R.layout.activity_content_image);


        context = this.getApplicationContext();


        ViewActionHandler.getInstance(this);

        new ProgressDialog(this, getString(R.string.loading)).setCancelable(false);


        // getExtras() returns null when the intent carries no extras, so every lookup in onCreate
        // needs the starting intent to supply them.
        final String id = getIntent().getExtras().getString("id");


        final TextView dateView = (TextView) findViewById(R.id.times);

        final String date = getIntent().getExtras().getString("date");

        dateView.setText(date);

        titleView = (TextView) findViewById(R.id.title);

        final String titleText = getIntent().getExtras().getString("title");

        final String dateExtra = getIntent().getExtras().getString("date");

        this.titleView.setText(titleText);

        final TextView bodyView = (TextView) findViewById(R.id.Body);

        final String body = getIntent().getExtras().getString("news");

        bodyView.setText(body);

        imageView = (ServerImageView) findViewById(R.id.image);
        // Taps on the image go to ImageDialogListener with code 0.
        imageView.setOnClickListener(new ImageDialogListener(this,0));


        this.imageUrl = getIntent().getExtras().getString("img_url");




        this.toolbar = (Toolbar) findViewById(R.id.tool_bar);
        this.setSupportActionBar(this.toolbar);


        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);


        this.getSupportActionBar().setElevation(10.0f);
        // This listener is replaced when the second setSupportActionBar call installs its own
        // navigation handler. The code 2 listener set after that call is the one kept.
        this.toolbar.setNavigationOnClickListener(new ImageDialogListener(this,1));

        this.toolbar.setElevation(8.0f);

        final String title = getIntent().getExtras().getString("title");

        // setTitle sets the activity title, which the support action bar then shows.
        this.setTitle(title);

        this.setSupportActionBar(toolbar);

        this.toolbar.setNavigationOnClickListener(new ImageDialogListener(this,2));


        final String url = this.imageUrl;

        this.imageView.setImageUrl(url, ImageScaleType.CENTER_INSIDE);

        // The nonews drawable is handed to the view after the request for the URL has been
        // started.
        this.imageView.setImageViewDrawable(ContextCompat.getDrawable(this, R.drawable.nonews));

    }

}

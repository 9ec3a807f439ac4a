/*
 * Shows a text-only news item. onCreate fills the date, title and body from intent extras and
 * makes the toolbar the action bar with an up button routed to NavigationListener with code 1. It
 * also replaces the default window transition with a slide animation. Pressing back finishes the
 * screen and brings up StartActivity.
 */
package com.lanmedex.followapp_core.activity;

import app.ui.handlers.LocaleAwareActivity;

import app.database.ViewActionHandler;

import app.session.Session;

import navigation.NavigationListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanmedex.followapp_core.R;

public class ContentTextActivity extends LocaleAwareActivity  {
    public Toolbar toolbar;


    @Override
    public final void onBackPressed() {

        super.onBackPressed();
        // StartActivity starts after the default back handling. FLAG_ACTIVITY_SINGLE_TOP avoids a
        // second copy when it is already on top.
        Intent intent = new Intent(this,StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);


        setContentView(R.layout.activity_content_text);

        Session.getInstance(this.getApplicationContext());

         ViewActionHandler.getInstance(this);



        final TextView dateView = (TextView) findViewById(R.id.times);

        // getExtras() returns null for an intent without extras, so every lookup here requires the
        // starting intent to carry them.
        final String date = this.getIntent().getExtras().getString("date");

        dateView.setText(date);

        final TextView titleView = (TextView) findViewById(R.id.title);

        final String titleText = this.getIntent().getExtras().getString("title");

        titleView.setText(titleText);

        final TextView bodyView = (TextView) findViewById(R.id.Body);

        final String body = getIntent().getExtras().getString("news");

        bodyView.setText(body);

        this.toolbar = (Toolbar) findViewById(R.id.tool_bar);
        this.setSupportActionBar(this.toolbar);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.getSupportActionBar().setElevation(10.0f);
        this.toolbar.setElevation(10.0f);

        final String title = getIntent().getExtras().getString("title");

        this.setTitle(title);

        this.setSupportActionBar(toolbar);

        // Set after the second setSupportActionBar call, whose toolbar wrapper installs its own
        // navigation handler, so this listener stays.
        this.toolbar.setNavigationOnClickListener(new NavigationListener(1,this));
        // Called in onCreate, it replaces the animation used as this activity comes in.
        this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_left);

    }

}

/*
 * Shows the settings screen. onCreate inflates activity_settings and makes its toolbar the action
 * bar with an up button. It routes navigation clicks to NavigationListener with code 3 and sets
 * the title from R.string.st.
 */
package com.lanmedex.followapp_core.activity;

import app.ui.handlers.LocaleAwareActivity;

import app.session.Session;

import navigation.NavigationListener;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lanmedex.followapp_core.R;

public class SettingsActivity extends LocaleAwareActivity {
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.activity_settings);

        toolbar = (Toolbar)findViewById(R.id.tool_bar);

        Session.getInstance(getApplicationContext());


        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setSupportActionBar(toolbar);

        getSupportActionBar().setElevation(8.0f);

        // Set after the second setSupportActionBar call, whose toolbar wrapper installs its own
        // navigation handler, so this listener is the one kept.
        toolbar.setNavigationOnClickListener(new NavigationListener(3,this));

        // Setting the title on the toolbar after both setSupportActionBar calls makes R.string.st
        // the title shown.
        toolbar.setTitle(R.string.st);

    }


}

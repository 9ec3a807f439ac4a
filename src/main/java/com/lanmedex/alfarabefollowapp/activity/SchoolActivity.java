/*
 * Shows the school screen and makes its toolbar the action bar. The toolbar shows an up button,
 * and its navigation clicks go to NavigationListener with code 0 and this activity.
 */
package com.lanmedex.alfarabefollowapp.activity;

import navigation.NavigationListener;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lanmedex.alfarabefollowapp.R;

import androidx.appcompat.app.AppCompatActivity;

public class SchoolActivity extends AppCompatActivity  {
    public Toolbar toolbar;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_school);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        this.setSupportActionBar(toolbar);

        // getSupportActionBar returns the bar from the toolbar passed just above. The three flags
        // together make the up button show.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setElevation(10.0f);
        this.setSupportActionBar(toolbar);
        // The title is set after both calls to setSupportActionBar, so this string is the title left showing.
        toolbar.setTitle(R.string.school);
        // The listener is set after the second setSupportActionBar call. That call's toolbar
        // wrapper installs its own navigation handler, so a listener set earlier would be
        // replaced.
        toolbar.setNavigationOnClickListener(new NavigationListener(0,this));
    }


}

package com.lanmedex.alfarabefollowapp.activity;

import navigation.NavigationListener;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lanmedex.alfarabefollowapp.R;

import g.i_2;

public class SchoolActivity extends i_2  {
    public Toolbar toolbar;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_school);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        this.q(toolbar);

        this.o().X(true);
        this.o().a0();
        this.o().Y();
        this.o().Z(10.0f);
        this.q(toolbar);
        // The title is set after both calls to q, so this string is the title left showing.
        toolbar.setTitle(R.string.school);
        // The first argument is code 0. ContentTextActivity, ExamActivity and SettingsActivity
        // pass 1, 2 and 3.
        toolbar.setNavigationOnClickListener(new NavigationListener(0,this));
    }


}

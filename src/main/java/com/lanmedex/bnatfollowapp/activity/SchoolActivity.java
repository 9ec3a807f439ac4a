/*
 * Shows the school screen: onCreate only inflates activity_school, with no toolbar, listeners or
 * data wired to it.
 */
package com.lanmedex.bnatfollowapp.activity;

import android.os.Bundle;

import com.lanmedex.bnatfollowapp.R;

import androidx.appcompat.app.AppCompatActivity;

public class SchoolActivity extends AppCompatActivity  {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_school);

    }


}

/*
 * Shows the school screen: onCreate only inflates the activity_school layout, with no toolbar,
 * listeners or data wired to it.
 */
package com.lanmedex.a3lamalmajd.activity;

import android.os.Bundle;

import com.lanmedex.a3lamalmajd.R;

import androidx.appcompat.app.AppCompatActivity;

public class SchoolActivity extends AppCompatActivity  {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_school);

    }


}

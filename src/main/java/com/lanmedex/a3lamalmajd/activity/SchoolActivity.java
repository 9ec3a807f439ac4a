package com.lanmedex.a3lamalmajd.activity;

import android.os.Bundle;

import com.lanmedex.a3lamalmajd.R;

import g.i_2;

/**
 * Shows only the school layout. It reads no extras and keeps no state.
 */
public class SchoolActivity extends i_2  {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_school);

    }


}

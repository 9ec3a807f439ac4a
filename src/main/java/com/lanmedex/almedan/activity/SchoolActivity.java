package com.lanmedex.almedan.activity;

import android.os.Bundle;

import com.lanmedex.almedan.R;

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

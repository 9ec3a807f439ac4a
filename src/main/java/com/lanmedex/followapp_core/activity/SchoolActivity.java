package com.lanmedex.followapp_core.activity;

import app.ui.handlers.LocaleAwareActivity;

import android.os.Bundle;

import com.lanmedex.followapp_core.R;

/**
 * The same bare school screen, built on LocaleAwareActivity instead of AppCompatActivity.
 */
public class SchoolActivity extends LocaleAwareActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_school);

    }
}

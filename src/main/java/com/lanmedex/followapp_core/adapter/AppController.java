package com.lanmedex.followapp_core.adapter;

import C3.g_2;

import app.database.LocaleHelper;

import G3.k_2;

import storage.AppDatabaseHolder;

import android.content.SharedPreferences;

import com.lanmedex.followapp_core.R;

import g.p_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;

import k0.b_2;

public class AppController extends b_2 {
    public static AppController instance;

    public String lang;

    static {
        p_2.m(2);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is set only after super.onCreate() returns, so it stays null until
        // the application has been created.
        instance = this;

        // The language is read from stored preferences under "lang" and falls back to "ar" when
        // none is stored. The locale is then applied from it.
        lang = ((SharedPreferences) AppDatabaseHolder.getHolder(getApplicationContext()).preferences).getString("lang", "ar");
        LocaleHelper.instance.init();
        LocaleHelper.setAppLocale(getApplicationContext(),lang);
        /// ttf default font
        ArrayList list = new ArrayList<>();
        // Views that set no font of their own fall back to fonts/flat.ttf. R.attr.fontPath is the
        // attribute a view uses to choose another.
        list.add(
                new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/flat.ttf")
                        .setFontAttrId( R.attr.fontPath )
                        .build()
                ));
        g_2.b = new g_2(k_2.w(list));
        p_2.m(1);
    }
}

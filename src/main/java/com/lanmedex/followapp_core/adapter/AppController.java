/*
 * Sets up app-wide state when the process starts. It stores itself in the static instance field,
 * reads the saved language from Session preferences (default "ar") and applies it through
 * LocaleHelper. It installs a Calligraphy interceptor in ViewPump so inflated text views get the
 * bundled default font, and it settles the night-mode setting.
 */
package com.lanmedex.followapp_core.adapter;

import app.database.LocaleHelper;

import app.session.Session;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.lanmedex.followapp_core.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.Interceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;

public class AppController extends Application {
    public static AppController instance;

    public String lang;

    static {
        // Runs once when the class loads, before onCreate; the MODE_NIGHT_NO call at the end of
        // onCreate replaces this setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        lang = Session.getInstance(getApplicationContext()).preferences.getString("lang", "ar");
        LocaleHelper.databaseProvider.getLocaleHelper();
        LocaleHelper.setAppLocale(getApplicationContext(),lang);
        /// ttf default font
        ArrayList list = new ArrayList<>();
        list.add(
                new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/flat.ttf")
                        .setFontAttrId( R.attr.fontPath )
                        .build()
                ));
        ViewPump.init(ViewPump.builder().addInterceptor((Interceptor) list.get(0)).build());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}

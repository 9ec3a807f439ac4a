/*
 * Drives the language sheet from StartActivity's options menu for one signed-in account and picks
 * English. It then checks that the choice is saved in the session preferences, applied to the
 * default locale and followed by a restart into WelcomeActivity in a new task.
 */
package com.lanmedex.followapp_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.activity.WelcomeActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.fragment.bottomFragment.LanguageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import app.database.ViewActionHandler;
import app.model.User;
import app.session.Session;
import schoolserver.SchoolServer;

/** The language sheet of StartActivity's menu: English is saved and applied, and the app restarts. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void selectingEnglishSavesItAndRestartsFromWelcome() {
        SchoolServer.shared();
        // Clearing the static instances keeps database and handler state from an earlier test out
        // of this one.
        AppDatabase.instance = null;
        ViewActionHandler.instance = null;
        Context app = RuntimeEnvironment.getApplication();
        // The account goes into both the user table and the Session before StartActivity is built.
        User me = new User(null, MainScreenTest.AHMAD_NAME, MainScreenTest.AHMAD, "1", null, true);
        AppDatabase.dbHolder.getDatabase(app).userDao().insert(me);
        Session.getInstance(app).setUser(me);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        shadowOf(start).clickMenuItem(R.id.action_start_lang);
        // The sheet is added by a fragment transaction, so the looper must run before
        // findFragmentByTag can find it.
        ShadowLooper.idleMainLooper();
        LanguageFragment sheet = (LanguageFragment) start.getSupportFragmentManager().findFragmentByTag("LanguageFragment");
        View view = sheet.getView();
        // Arabic starts checked, matching the "ar" default read back below.
        assertTrue(((RadioButton) view.findViewById(R.id.rb_ar)).isChecked());
        view.findViewById(R.id.rb_en).performClick();
        ShadowLooper.idleMainLooper();
        view.findViewById(R.id.btn_select_lang).performClick();
        // ButterKnife's click debouncing is static: let it re-enable clicks for the next test.
        ShadowLooper.idleMainLooper();

        // The "lang" key falls back to "ar", so reading "en" shows the choice was written.
        assertEquals("en", Session.getInstance(app).preferences.getString("lang", "ar"));
        assertEquals("en", Locale.getDefault().getLanguage());
        Intent restart = shadowOf(start).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, restart).setup().get();
        // Under English, the rebuilt welcome screen yields a single image labelled "Follow App".
        assertEquals("[[image: Follow App]]", AppTour.texts(welcome.getWindow().getDecorView()).toString());
    }
}

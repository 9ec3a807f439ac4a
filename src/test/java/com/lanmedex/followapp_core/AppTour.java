package com.lanmedex.followapp_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmedex.followapp_core.activity.SignInActivity;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.activity.WelcomeActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.database.ViewActionHandler;
import schoolserver.SchoolServer;

/**
 * The app in its host: starts the school server stand-in, opens the manifest's launcher activity in
 * Robolectric with the app pointed at the stand-in, signs in and prints what each screen shows.
 * Run: mvn -B test -Dtest=AppTour
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {
    /** An account of the stand-in's school (stubs/school-server). */
    static final String USER = "ahmad";
    static final String PASSWORD = "ahmad123";
    static final String FULL_NAME = "Ahmad Saleh";

    @Before
    public void startServer() {
        SchoolServer.shared();
        // The app keeps these in statics; each Robolectric test has a new application.
        AppDatabase.instance = null;
        ViewActionHandler.instance = null;
    }

    @Test
    public void launcherSignsInAndRemembersTheAccount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("school server stand-in: " + System.getProperty("followapp.server"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        show("splash", splash);
        assertTrue(splash instanceof WelcomeActivity);

        // The splash moves on after 2048 ms.
        ShadowLooper.idleMainLooper(2048, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        SignInActivity signIn = (SignInActivity) open(next(splash));
        show("sign-in", signIn);
        signIn.username.setText(USER);
        signIn.password.setText(PASSWORD);
        signIn.findViewById(R.id.btn_signin).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        System.out.println("[loading] " + texts(loading.getWindow().getDecorView()));

        StartActivity start = (StartActivity) open(next(signIn));
        assertEquals(1, AppDatabase.dbHolder.getDatabase(app).userDao().count());
        DrawerLayout drawer = find(start.getWindow().getDecorView(), DrawerLayout.class);
        if (drawer != null) {
            drawer.openDrawer(GravityCompat.START, false);
            ShadowLooper.idleMainLooper();
        }
        show("start, drawer open", start);
        assertTrue(String.valueOf(start.userNameText.getText()).contains(FULL_NAME));

        // Starting again: the account is remembered, so sign-in skips its form.
        Activity again = open(launch);
        ShadowLooper.idleMainLooper(2048, TimeUnit.MILLISECONDS);
        SignInActivity skipped = (SignInActivity) open(next(again));
        assertTrue(skipped.isFinishing());
        Activity startAgain = open(next(skipped));
        show("started again", startAgain);
        assertTrue(startAgain instanceof StartActivity);
    }

    /** Opens the activity the intent names, as Android does. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The app's activity that from starts next, waiting (bounded) for a server reply if need be;
     * system screens it starts too (the permission request) are printed.
     */
    static Intent next(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = null;
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) next = intent;
            else System.out.println("[system] " + from.getClass().getSimpleName() + " asks: " + intent.getAction());
        }
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        return next;
    }

    static boolean waitFor(BooleanSupplier condition) {
        return TabsSupport.waitFor(condition);
    }

    static void show(String step, Activity activity) {
        System.out.println("[" + step + "] " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    /** The texts on screen (a field's hint when it is empty, an image's description), in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) texts.add(textView.getText().toString());
            else if (textView.getHint() != null) texts.add("(" + textView.getHint() + ")");
        }
        if (view instanceof ImageView && view.getContentDescription() != null) texts.add("[image: " + view.getContentDescription() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

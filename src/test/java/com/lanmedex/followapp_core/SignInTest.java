/*
 * Tests SignInActivity's failure paths. Before each test the shared server is set up and the
 * AppDatabase and ViewActionHandler singletons are cleared, so the form built afterwards starts
 * without state from earlier tests. signIn fills both fields and clicks the button, and
 * snackbarShows waits until the given string appears anywhere in the window's view tree. Each test
 * checks the shown message, or the dialog, and that no further activity was started.
 */
package com.lanmedex.followapp_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanmedex.followapp_core.activity.SignInActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.database.ViewActionHandler;
import schoolserver.SchoolServer;

/** The sign-in form's error paths (the job itself runs in AppTour). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private SignInActivity signIn;

    @Before
    public void openForm() {
        SchoolServer.shared();
        // Cleared so the database and handler are created again for this test's form.
        AppDatabase.instance = null;
        ViewActionHandler.instance = null;
        signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    private void signIn(String user, String password) {
        signIn.username.setText(user);
        signIn.password.setText(password);
        signIn.findViewById(R.id.btn_signin).performClick();
    }

    private boolean snackbarShows(int text) {
        String shown = signIn.getString(text);
        // Searches the whole decor view, since the snackbar is not a child of the form's layout.
        return AppTour.waitFor(() -> AppTour.texts(signIn.getWindow().getDecorView()).contains(shown));
    }

    @Test
    public void emptyFieldShowsSnackbar() {
        signIn(AppTour.USER, "");
        assertTrue(snackbarShows(R.string.enter_user_pass));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerRefusal() {
        signIn(AppTour.USER, "wrong");
        assertTrue(snackbarShows(R.string.error_login));
        assertNull(shadowOf(signIn).getNextStartedActivity());
        // A refused sign-in leaves no user row saved.
        assertEquals(0, AppDatabase.dbHolder.getDatabase(signIn).userDao().count());
    }

    @Test
    public void loadingDialogSpotsMove() {
        signIn.progressDialog.show();
        android.view.View spot = signIn.progressDialog.spots[0];
        float start = spot.getX();
        ((android.animation.ValueAnimator) ((android.animation.Animator[]) signIn.progressDialog.spotAnimator.target)[0]).setCurrentFraction(0.5f);
        assertTrue(spot.getX() != start);
    }

    @Test
    public void offlineShowsConnectionDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) signIn.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi network that exists but is disconnected, so the form treats the device as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        signIn(AppTour.USER, AppTour.PASSWORD);
        // Idling the main looper lets the connection dialog show before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(signIn.getString(R.string.open_wifi_settings), String.valueOf(shadowOf(dialog).getTitle()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }
}

/*
 * Tests the accounts list that StartActivity opens from its menu. Setup stores one signed-in
 * account in the database and the session and then opens the list. Tests add users and
 * notifications straight to the database, or through the list's add form, which calls
 * SchoolServer. They then wait for the adapter count to change, find rows by the name they show
 * and check what a tap or an add changes in the database, the session and the activity stack.
 */
package com.lanmedex.followapp_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.adapter.CardAdapter.CardViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.content.UserListFragment;
import app.database.ViewActionHandler;
import app.model.User;
import app.model.UserNotification;
import app.session.Session;
import schoolserver.SchoolServer;

/** The accounts list (UserListFragment): rows with unread counts, switching and adding an account. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private Context app;
    private AppDatabase db;
    private StartActivity start;
    private UserListFragment accounts;

    /**
     * Static instances are reset so that the database and handler are rebuilt for this test's
     * application. Idling the looper after the menu click lets the fragment transaction commit
     * before contentFrame is looked up.
     */
    @Before
    public void openAccounts() {
        SchoolServer.shared();
        AppDatabase.instance = null;
        ViewActionHandler.instance = null;
        app = RuntimeEnvironment.getApplication();
        db = AppDatabase.dbHolder.getDatabase(app);
        User me = new User(null, MainScreenTest.AHMAD_NAME, MainScreenTest.AHMAD, "1", null, true);
        db.userDao().insert(me);
        Session.getInstance(app).setUser(me);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(start).clickMenuItem(R.id.action_start_accounts);
        ShadowLooper.idleMainLooper();
        accounts = (UserListFragment) start.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /**
     * Gives 0 until the fragment has set an adapter, so waits can start before the list is filled.
     */
    private int rows() {
        RecyclerView.Adapter<?> adapter = accounts.recyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Measuring and laying out at 480×800 makes the RecyclerView bind holders for the rows that
     * fit. A row outside that area would have no holder. Throws when no row shows the name.
     */
    private CardViewHolder row(String name) {
        RecyclerView list = accounts.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < rows(); i++) {
            CardViewHolder holder = (CardViewHolder) list.findViewHolderForAdapterPosition(i);
            if (String.valueOf(holder.textViewFeed.getText()).equals(name)) return holder;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The other account gets one unread notification of type 8, so its row must show the count
     * label with "1". Tapping it must switch the database and the session and start StartActivity
     * again.
     */
    @Test
    public void rowsShowEveryAccountWithItsUnreadCountAndATapSwitches() {
        db.userDao().insert(new User(null, MainScreenTest.OTHER_NAME, MainScreenTest.OTHER, "0", null, false));
        UserNotification unread = new UserNotification();
        unread.userId = MainScreenTest.OTHER;
        unread.notificationType = 8;
        db.userNotificationDao().insert(unread);
        assertTrue(AppTour.waitFor(() -> rows() == 2));

        CardViewHolder other = row(MainScreenTest.OTHER_NAME);
        assertEquals(start.getString(R.string.notify_count, "1"), String.valueOf(other.textViewDate.getText()));
        other.cv.performClick();
        assertEquals(MainScreenTest.OTHER, db.userDao().getCurrentUser().guid);
        assertEquals(MainScreenTest.OTHER, Session.getInstance(app).getUserId());
        Intent reopen = shadowOf(start).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), reopen.getComponent().getClassName());
    }

    /**
     * The only account is in the list at first. Adding Omar with his server credentials must add a
     * second row without a restart and make the new guid the current user.
     */
    @Test
    public void addedAccountAppearsWithoutRestart() {
        assertTrue(AppTour.waitFor(() -> rows() == 1));
        accounts.userNameInput.setText("omar");
        accounts.passwordInput.setText("omar123");
        accounts.addButton.performClick();
        assertTrue(AppTour.waitFor(() -> rows() == 2));
        assertEquals(2, db.userDao().count());
        assertEquals("6f1c2a4e-0003-4b7a-9c11-aa0000000003", db.userDao().getCurrentUser().guid);
        row("Omar Naser");
        row(MainScreenTest.AHMAD_NAME);
    }
}

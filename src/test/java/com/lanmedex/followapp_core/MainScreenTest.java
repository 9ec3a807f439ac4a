/*
 * Tests StartActivity for accounts set up directly before each test: the drawer's greeting and
 * per-type unread counts, switching account from a notification, the options menu and signing out.
 * The @Before step resets the static database and handler instances. It then stores Ahmad as the
 * signed-in user in both the user table and the Session. Helpers insert one notification row per
 * unread item, build the activity and run its looper, and find drawer items by title prefix. Other
 * helpers create or count rows of the chat table in std_mng.db, opened with SQLite directly.
 */
package com.lanmedex.followapp_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.lanmedex.followapp_core.activity.AboutActivity;
import com.lanmedex.followapp_core.activity.SchoolActivity;
import com.lanmedex.followapp_core.activity.SignInActivity;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.content.AdviceListFragment;
import app.content.MessageFragment;
import app.content.NewsFragment;
import app.content.UserListFragment;
import app.database.ViewActionHandler;
import app.model.User;
import app.model.UserNotification;
import app.session.Session;
import schoolserver.SchoolServer;

/** StartActivity: drawer, unread counts, opening from a notification, options menu and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** Accounts of the school server stand-in (stubs/school-server/school.txt). */
    static final String AHMAD = "6f1c2a4e-0001-4b7a-9c11-aa0000000001";
    static final String AHMAD_NAME = "Ahmad Saleh";
    /**
     * A second account, added only by tests that call addOther.
     */
    static final String OTHER = "6f1c2a4e-0002-4b7a-9c11-aa0000000002";
    static final String OTHER_NAME = "Sara Haddad";
    /**
     * Set in accounts() before every test and used by the helpers.
     */
    private Context app;
    private AppDatabase db;

    @Before
    public void accounts() {
        SchoolServer.shared();
        // Dropping the static instances keeps state from an earlier test out of this one.
        AppDatabase.instance = null;
        ViewActionHandler.instance = null;
        app = RuntimeEnvironment.getApplication();
        db = AppDatabase.dbHolder.getDatabase(app);
        User me = new User(null, AHMAD_NAME, AHMAD, "1", null, true);
        db.userDao().insert(me);
        Session.getInstance(app).setUser(me);
    }

    /** The local chat table, as sign-in creates it, with one message. */
    private void chatTable() {
        // Mode 0 is Context.MODE_PRIVATE. The table is created only if missing and gets one row,
        // so sign-out can be seen emptying it.
        try (SQLiteDatabase local = app.openOrCreateDatabase("std_mng.db", 0, null)) {
            local.execSQL("CREATE TABLE IF NOT EXISTS chat ( ID INTEGER PRIMARY KEY, ChatText TEXT, Date TEXT, user TEXT)");
            local.execSQL("INSERT INTO chat (ChatText, Date, user) VALUES ('hello', '2024-03-01 08:00:00', '1')");
        }
    }

    private int chatRows() {
        try (SQLiteDatabase local = app.openOrCreateDatabase("std_mng.db", 0, null);
             Cursor cursor = local.rawQuery("SELECT COUNT(*) FROM chat", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private void addOther() {
        db.userDao().insert(new User(null, OTHER_NAME, OTHER, "0", null, false));
    }

    private void notify(String userId, int type, int times) {
        // Each unread item is one row: the drawer's count for a user and type is the number of
        // such rows.
        for (int i = 0; i < times; i++) {
            UserNotification n = new UserNotification();
            n.userId = userId;
            n.notificationType = type;
            db.userNotificationDao().insert(n);
        }
    }

    private StartActivity open(Intent intent) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // Running the looper lets the activity's posted work finish before the test reads its
        // views.
        ShadowLooper.idleMainLooper();
        return start;
    }

    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            // Titles may carry a " ( n )" count, so matching is by prefix. The first match wins,
            // and a missing item fails the test.
            if (String.valueOf(menu.getItem(i).getTitle()).startsWith(title)) return menu.getItem(i);
        }
        throw new AssertionError("no drawer item " + title);
    }

    private static Fragment shown(StartActivity start) {
        return start.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    @Test
    public void drawerGreetsAndCountsUnreadOfTheSignedInUserPerType() {
        addOther();
        // Ahmad has two type-0 rows plus one each of types 2 and 3; the four type-1 rows belong to
        // the other account.
        notify(AHMAD, 0, 2);
        notify(AHMAD, 2, 1);
        notify(AHMAD, 3, 1);
        notify(OTHER, 1, 4);
        StartActivity start = open(new Intent(app, StartActivity.class));

        assertEquals(start.getString(R.string.welcomem) + " " + AHMAD_NAME, String.valueOf(start.userNameText.getText()));
        Menu menu = start.navigationView.getMenu();
        String notice = start.getString(R.string.notice);
        // Notice reads ( 2 ) from Ahmad's two type-0 rows.
        assertEquals(notice + " ( 2 )", String.valueOf(item(menu, notice).getTitle()));
        String tabs = start.getString(R.string.start);
        assertEquals(tabs + " ( 2 )", String.valueOf(item(menu, tabs).getTitle()));
        String advice = start.getString(R.string.advice);
        // Advice has no suffix: the other account's rows are not counted for the signed-in user.
        assertEquals(advice, String.valueOf(item(menu, advice).getTitle()));
        assertTrue(shown(start) instanceof NewsFragment);

        shadowOf(start).clickMenuItem(android.R.id.home);
        // Robolectric draws no frames, so the drawer's slide is stepped by hand.
        for (int i = 0; i < 100 && !start.drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            start.drawerLayout.computeScroll();
        }
        assertTrue(start.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerItemOpensItsScreenAndClearsItsCount() {
        addOther();
        notify(AHMAD, 7, 3);
        notify(OTHER, 7, 2);
        StartActivity start = open(new Intent(app, StartActivity.class));
        String messages = start.getString(R.string.messages);
        MenuItem item = item(start.navigationView.getMenu(), messages);
        assertEquals(messages + " ( 3 )", String.valueOf(item.getTitle()));

        ((MenuBuilder) start.navigationView.getMenu()).performItemAction(item, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(start) instanceof MessageFragment);
        assertEquals(messages, String.valueOf(start.getSupportActionBar().getTitle()));
        assertEquals(messages, String.valueOf(item.getTitle()));
        assertEquals(0, db.userNotificationDao().count(AHMAD, 7));
        assertEquals(2, db.userNotificationDao().count(OTHER, 7));
    }

    @Test
    public void notificationSwitchesAccountAndOpensItsScreen() {
        addOther();
        notify(OTHER, 1, 2);
        // The "m" JSON names type 1 and the other account, which becomes current in both the
        // database and the Session. Its type-1 rows are cleared and the advice list opens.
        Intent intent = new Intent(app, StartActivity.class).putExtra("m", "{\"Intent\":1,\"Account\":\"" + OTHER + "\"}");
        StartActivity start = open(intent);
        assertEquals(OTHER, db.userDao().getCurrentUser().guid);
        assertEquals(OTHER, Session.getInstance(app).getUserId());
        assertEquals(0, db.userNotificationDao().count(OTHER, 1));
        assertTrue(shown(start) instanceof AdviceListFragment);
        assertEquals(start.getString(R.string.advice), String.valueOf(start.getSupportActionBar().getTitle()));

        // The TOKEN_NUM and ACCOUNT_ID extras switch account the same way, here back to Ahmad with
        // type 7.
        StartActivity back = open(new Intent(app, StartActivity.class).putExtra("TOKEN_NUM", 7).putExtra("ACCOUNT_ID", AHMAD));
        assertEquals(AHMAD, db.userDao().getCurrentUser().guid);
        assertTrue(shown(back) instanceof MessageFragment);
    }

    @Test
    public void notificationForAnAccountNotOnThisDeviceShowsTheAccounts() {
        // A guid with no stored account gives the error toast and the account list instead of the
        // requested screen.
        StartActivity start = open(new Intent(app, StartActivity.class).putExtra("TOKEN_NUM", 0).putExtra("ACCOUNT_ID", "guid-unknown"));
        assertEquals(start.getString(R.string.errorAccount), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(start) instanceof UserListFragment);
    }

    @Test
    public void optionsMenuOpensAboutSchoolPageAndAccounts() {
        StartActivity start = open(new Intent(app, StartActivity.class));
        // Each menu item's started intent is taken off the queue before the next item is clicked.
        shadowOf(start).clickMenuItem(R.id.action_about_start);
        assertEquals(AboutActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        shadowOf(start).clickMenuItem(R.id.action_start_change_acc);
        assertEquals(SchoolActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        shadowOf(start).clickMenuItem(R.id.action_start_accounts);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(start) instanceof UserListFragment);
        start.onBackPressed(); // steps back from the accounts list, staying in the app
        ShadowLooper.idleMainLooper();
        assertFalse(shown(start) instanceof UserListFragment);
        assertNull(shadowOf(start).getNextStartedActivity());
        start.onBackPressed();
        // The second back leaves the app by starting the home screen.
        assertTrue(shadowOf(start).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void signOutRemovesTheAccountAndShowsTheNextOne() {
        addOther();
        notify(AHMAD, 0, 1);
        chatTable();
        StartActivity start = open(new Intent(app, StartActivity.class));
        // The start_chat menu item signs out the current account; that work finishes
        // asynchronously, hence the waits.
        shadowOf(start).clickMenuItem(R.id.start_chat);
        // Removing Ahmad leaves only the other account; his notifications and the chat table are
        // cleared as well.
        assertTrue(AppTour.waitFor(() -> db.userDao().count() == 1));
        assertEquals(0, db.userNotificationDao().count(AHMAD, 0));
        assertEquals(0, chatRows());
        // With an account left, the account list is shown and no activity is started.
        assertTrue(AppTour.waitFor(() -> shown(start) instanceof UserListFragment));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signOutOfTheLastAccountGoesToSignIn() {
        chatTable();
        StartActivity start = open(new Intent(app, StartActivity.class));
        shadowOf(start).clickMenuItem(R.id.start_chat);
        // peek waits for the started intent without consuming it, so get below can still read it.
        assertTrue(AppTour.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // With no account left, sign-in opens with CLEAR_TOP and the user table is empty.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(0, db.userDao().count());
    }
}

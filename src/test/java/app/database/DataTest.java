/*
 * Tests the Room-backed local store on a fresh database per test. Each test goes through the DAOs
 * of the AppDatabase built in open: users and sign-in state, per-user unread notification counts,
 * the chat history and the database file that stays on disk. The test database holds two accounts,
 * one signed in. Queries that the screens run are rebuilt with RoomSQLiteQuery and run through
 * QueryCallable, so the mapping code the app uses is what gets checked.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomSQLiteQuery;

import com.lanmedex.followapp_core.adapter.AppController;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.adapter.AppDatabase_Impl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.ChatMessage;
import app.model.User;
import app.model.UserNotification;
import app.model.UserWithNotifyCount;
import app.session.Session;

/** The local data rules: signed-in account, unread counts, chat history, accounts kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private static final String ALI = "guid-ali";
    private static final String SARA = "guid-sara";

    private Context app;
    private AppDatabase db;

    /**
     * Clearing the static instance before getDatabase makes dbHolder build a database bound to
     * this test's application. Only ALI is inserted as signed in, which later assertions rely on.
     */
    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        db = AppDatabase.dbHolder.getDatabase(app);
        db.userDao().insert(new User(null, "Ali", ALI, "1", "A", true));
        db.userDao().insert(new User(null, "Sara", SARA, "0", "B", false));
    }

    /**
     * Resets the static again so the next test does not get this closed database.
     */
    @After
    public void close() {
        db.close();
        AppDatabase.instance = null;
    }

    @Test
    public void startUpSetsTheLocaleHelperAndKeepsTheStoredLanguage() {
        assertTrue(app instanceof AppController);
        assertTrue(LocaleHelper.instance != null);
        assertEquals("ar", ((AppController) app).lang);
    }

    /**
     * The switch is clearSignIn followed by setSignedIn. The counts show it moves the flag without
     * adding or removing any user row.
     */
    @Test
    public void switchingLeavesExactlyTheChosenAccountSignedIn() {
        assertEquals(ALI, db.userDao().getCurrentUser().guid);
        db.userDao().clearSignIn();
        db.userDao().setSignedIn(SARA);
        assertEquals(1, db.userDao().getSignedInCount());
        assertEquals(2, db.userDao().count());
        User current = db.userDao().getCurrentUser();
        assertEquals("Sara", current.fullName);
        Session session = Session.getInstance(app);
        session.setUser(current);
        assertEquals(SARA, session.getUserId());

        db.userDao().clearSignIn();
        assertNull(db.userDao().getCurrentUser());
        assertEquals(0, db.userDao().getSignedInCount());
        assertEquals(2, db.userDao().count());
    }

    /**
     * Inserts one unread notification of the given type. The insert fails for a user id with no
     * User row.
     */
    private void notify(String userId, int type) {
        UserNotification n = new UserNotification();
        n.userId = userId;
        n.notificationType = type;
        db.userNotificationDao().insert(n);
    }

    /**
     * Before the query runs, ALI holds one notification (type 2) after clearing type 1. SARA holds
     * two (types 1 and 3).
     */
    @Test
    public void unreadCountsArePerUserAndTypeAndClearOnlyTheirOwn() throws Exception {
        notify(ALI, 1);
        notify(ALI, 1);
        notify(ALI, 2);
        notify(SARA, 1);
        dao.UserNotificationDao notes = db.userNotificationDao();
        assertEquals(2, notes.count(ALI, 1));
        assertEquals(1, notes.count(ALI, 2));
        assertEquals(1, notes.count(SARA, 1));

        notes.clearNotifications(ALI, 1);
        assertEquals(0, notes.count(ALI, 1));
        assertEquals(1, notes.count(ALI, 2));
        assertEquals(1, notes.count(SARA, 1));
        notify(SARA, 3);

        // the accounts list query (UserListFragment) counts per user
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT u.Id, u.GUID,u.isSignIn,u.FullName,u.Gender,u.Section,COUNT(un.NotificationType) AS NotifyCount FROM User u LEFT JOIN UserNotification un ON u.GUID = un.UserId GROUP BY u.Id, u.GUID,u.isSignIn,u.FullName,u.Gender,u.Section", 0);
        // Kind 1 makes QueryCallable map each row to UserWithNotifyCount.
        List<?> rows = (List<?>) new QueryCallable(db.userDao(), query, 1).call();
        assertEquals(2, rows.size());
        for (Object row : rows) {
            UserWithNotifyCount user = (UserWithNotifyCount) row;
            // COUNT over the LEFT JOIN gives ALI 1 and SARA 2. A user with no notifications would
            // still get a row, with a count of 0.
            assertEquals(ALI.equals(user.guid) ? 1 : 2, (int) user.notifyCount);
            // isSignIn comes back true only for ALI, the account inserted as signed in.
            assertEquals(ALI.equals(user.guid), user.isSignIn);
        }
    }

    /**
     * The assertion after the catch shows the rejected insert left no row behind.
     */
    @Test
    public void aNotificationForAnUnknownAccountIsRejected() {
        try {
            notify("guid-nobody", 1);
            fail("foreign key not enforced");
        } catch (SQLiteConstraintException expected) {
        }
        assertEquals(0, db.userNotificationDao().count("guid-nobody", 1));
    }

    /**
     * Polls every 20 ms for at most 10 s. Idling the main looper on each pass lets posted LiveData
     * values reach their observers. Returns false on timeout, so callers wrap it in assertTrue.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return true;
    }

    private static List<String> texts(List<?> messages) {
        List<String> out = new ArrayList<>();
        for (Object m : messages) out.add(((ChatMessage) m).msgText);
        return out;
    }

    /**
     * The ALI rows are inserted out of order. ORDER BY MsgDate must sort them by timestamp (1e12
     * before 2e12), and the UserId filter must leave out SARA's row.
     */
    @Test
    public void chatHistoryIsPerUserInDateOrderAndFollowsNewMessages() throws Exception {
        storage.ChatMessageDao chat = db.chatMessageDao();
        chat.insert(new ChatMessage("second", new Date(2_000_000_000_000L), 0, ALI));
        chat.insert(new ChatMessage("first", new Date(1_000_000_000_000L), 1, ALI));
        chat.insert(new ChatMessage("sara's", new Date(1_500_000_000_000L), 1, SARA));

        // as ChatFragment.loadMessages observes it
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatMsgUser WHERE UserId=? ORDER BY MsgDate", 1);
        query.bindString(1, ALI);
        // The tracker re-runs the kind 0 QueryCallable each time ChatMsgUser changes, so every
        // insert produces a new list.
        LiveData<?> live = ((AppDatabase_Impl) chat.database).getInvalidationTracker()
                .createLiveData(new String[]{"ChatMsgUser"}, new QueryCallable(chat, query, 0));
        List<List<String>> seen = new ArrayList<>();
        Observer<Object> observer = value -> seen.add(texts((List<?>) value));
        live.observeForever(observer);
        try {
            assertTrue(waitFor(() -> !seen.isEmpty()));
            assertEquals(List.of("first", "second"), seen.get(seen.size() - 1));

            // Its timestamp of 1.7e12 lies between the other two, so it must show up in the middle
            // of the next list.
            chat.insert(new ChatMessage("middle", new Date(1_700_000_000_000L), 1, ALI));
            assertTrue(waitFor(() -> seen.get(seen.size() - 1).size() == 3));
            assertEquals(List.of("first", "middle", "second"), seen.get(seen.size() - 1));
            // The first row is "first", created with 1 as its third argument, which reads back as
            // user.
            assertEquals(1, ((ChatMessage) ((List<?>) live.getValue()).get(0)).user.intValue());
        } finally {
            // Removing the observer in finally stops a forever-observer from outliving the test
            // when an assertion fails.
            live.removeObserver(observer);
        }
    }

    /**
     * Closing the database and dropping the static mimics a process restart. Reopening by name
     * must find both users and ALI still signed in.
     */
    @Test
    public void accountsSurviveARestart() {
        db.close();
        AppDatabase.instance = null;
        assertTrue(app.getDatabasePath(DatabaseProvider.DATABASE_NAME).exists());

        db = AppDatabase.dbHolder.getDatabase(app);
        assertEquals(2, db.userDao().count());
        assertEquals(ALI, db.userDao().getCurrentUser().guid);
    }
}

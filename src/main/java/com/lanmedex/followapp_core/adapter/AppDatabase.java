package com.lanmedex.followapp_core.adapter;

import app.database.DatabaseProvider;
import database.Migration;
import app.database.UserDao;

import storage.AppDatabaseHolder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import d1.A_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import l0.d_2;

import dao.UserNotificationDao;

import o0.f_2;

/**
 * Base for the database. Subclasses supply the invalidation tracker, the open helper and the DAOs,
 * while this class enforces thread rules and wraps transactions.
 */
public abstract class AppDatabase {

    public volatile static AppDatabase instance = null;

    public volatile s0.b_2 database;
    public d_2 executor;
    public r0.a_2 openHelper;
    public boolean allowMainThreadQueries;
    public boolean writeAheadLogging;
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final ThreadLocal suspendingTransactionId = new ThreadLocal<>();
    public final f_2 invalidationTracker;

    public AppDatabase() {
        new ConcurrentHashMap<>();
        invalidationTracker = createInvalidationTracker();
    }

    /**
     * Throws on the UI thread unless allowMainThreadQueries is set, so blocking database work
     * cannot freeze the interface.
     */
    public final void assertNotMainThread() {
        if (allowMainThreadQueries) {
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public final void assertNotSuspendingTransaction() {
        // Fails only when a suspending-transaction id is set on this thread but no SQLite
        // transaction is open.
        if (!((SQLiteDatabase) openHelper.b().g).inTransaction() && suspendingTransactionId.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }

    public final void beginTransaction() {
        assertNotMainThread();
        s0.b_2 db = openHelper.b();
        invalidationTracker.f(db);
        ((SQLiteDatabase) db.g).beginTransaction();
    }

    /**
     * Transactions may nest. inTransaction() stays true until the outermost one ends, so the
     * refresh below runs only then.
     */
    public final void endTransaction() {
        ((SQLiteDatabase) openHelper.b().g).endTransaction();
        if (!((SQLiteDatabase) openHelper.b().g).inTransaction()) {
            // refresh the invalidation tracker once the outermost transaction has ended
            f_2 tracker = invalidationTracker;
            // Only the caller that flips the flag from false to true queues the refresh. Later
            // callers skip it while the flag stays true.
            if (tracker.e.compareAndSet(false, true)) {
                tracker.d.executor.execute(tracker.k);
            }
        }
    }

    /**
     * Both thread rules are checked before the query runs.
     */
    public final Cursor query(r0.b_2 query) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        return openHelper.b().r(query);
    }

    /**
     * This must be called before endTransaction(), or the transaction's work is rolled back.
     */
    public final void setTransactionSuccessful() {
        ((SQLiteDatabase) openHelper.b().g).setTransactionSuccessful();
    }

    public abstract f_2 createInvalidationTracker();

    public abstract r0.a_2 createOpenHelper(A_2 config);

    public abstract UserDao userDao();

    public abstract UserNotificationDao userNotificationDao();

    public abstract AppDatabaseHolder appDatabaseHolder();

    public static final Migration MIGRATION_21_23 = new Migration();
    // provider
    public static final DatabaseProvider dbHolder = new DatabaseProvider();


}

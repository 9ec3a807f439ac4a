package com.lanmedex.followapp_core.adapter;

import app.database.DatabaseProvider;
import database.Migration;
import app.database.UserDao;

import storage.ChatMessageDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import dao.UserNotificationDao;

/**
 * Base for the database. Subclasses supply the invalidation tracker, the open helper and the DAOs,
 * while this class enforces thread rules and wraps transactions.
 * DatabaseProvider sets openHelper, executor and the flags; the RoomDatabase accessors below
 * return them.
 */
public abstract class AppDatabase extends RoomDatabase {

    public volatile static AppDatabase instance = null;

    public volatile SupportSQLiteDatabase database;
    public Executor executor;
    public SupportSQLiteOpenHelper openHelper;
    public boolean allowMainThread;
    public boolean writeAheadLogging;
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final ThreadLocal suspendingTransactionId = new ThreadLocal<>();
    public final InvalidationTracker invalidationTracker;

    public AppDatabase() {
        new ConcurrentHashMap<>();
        invalidationTracker = getInvalidationTracker();
    }

    /**
     * Throws on the UI thread unless allowMainThread is set, so blocking database work
     * cannot freeze the interface.
     */
    public final void assertNotMainThread() {
        if (allowMainThread) {
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public final void assertNotSuspendingTransaction() {
        // Fails only when a suspending-transaction id is set on this thread but no SQLite
        // transaction is open.
        if (!openHelper.getWritableDatabase().inTransaction() && suspendingTransactionId.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }

    public final void beginTransaction() {
        assertNotMainThread();
        SupportSQLiteDatabase db = openHelper.getWritableDatabase();
        invalidationTracker.syncTriggers$room_runtime_release(db);
        db.beginTransaction();
    }

    /**
     * Transactions may nest. inTransaction() stays true until the outermost one ends, so the
     * refresh below runs only then.
     */
    public final void endTransaction() {
        openHelper.getWritableDatabase().endTransaction();
        if (!openHelper.getWritableDatabase().inTransaction()) {
            // refresh the invalidation tracker once the outermost transaction has ended
            InvalidationTracker tracker = invalidationTracker;
            // Only the caller that flips the flag from false to true queues the refresh. Later
            // callers skip it while the flag stays true.
            if (tracker.getPendingRefresh().compareAndSet(false, true)) {
                tracker.getDatabase$room_runtime_release().getQueryExecutor().execute(tracker.refreshRunnable);
            }
        }
    }

    /**
     * This must be called before endTransaction(), or the transaction's work is rolled back.
     */
    public final void setTransactionSuccessful() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    @Override
    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    @Override
    public Executor getQueryExecutor() {
        return executor;
    }

    /**
     * Called by OpenHelperDelegate.onOpen: the opened database becomes mDatabase (isOpen) and the
     * tracker's triggers are set up on it.
     */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        database = db;
        mDatabase = db;
        super.internalInitInvalidationTracker(db);
    }

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    public abstract UserDao userDao();

    public abstract UserNotificationDao userNotificationDao();

    public abstract ChatMessageDao chatMessageDao();

    public static final Migration MIGRATION_1_2 = new Migration();
    // provider
    public static final DatabaseProvider dbHolder = new DatabaseProvider();


}

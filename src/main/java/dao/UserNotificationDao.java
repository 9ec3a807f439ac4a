/*
 * Writes, clears and counts unread notifications on the Room database through fields that are
 * public and not final. The fields start null, so every method throws a NullPointerException if it
 * is called before they are assigned. Each write runs in its own committed transaction.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.MultiEntityInsertAdapter;
import app.database.SharedDeleteOrUpdateStatement;
import app.model.UserNotification;

import com.lanmedex.followapp_core.adapter.AppDatabase;

/**
 * DAO of the UserNotification table: unread push notifications per user GUID and type. Its fields
 * are set by AppDatabase_Impl.userNotificationDao().
 */
public final class UserNotificationDao {
  public AppDatabase database;

  public MultiEntityInsertAdapter insertAdapter;

  public SharedDeleteOrUpdateStatement updateStatement;

  public SharedDeleteOrUpdateStatement deleteStatement;

  public UserNotificationDao() {
  }

  public void insert(UserNotification notification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(notification);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes the user's notifications of one type (the type is bound first, then the user id).
   */
  public void clearNotifications(String userId, int type) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    // Here the type is parameter 1 and the user id is parameter 2, while count binds them the
    // other way round, so each order must match its own SQL.
    _stmt.bindLong(1, type);
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatement.release(_stmt);
    }
  }

  public void clearNotifications(String userId, String type) {
    // This form parses the type first, so "3" becomes 3; text that is not a whole number throws
    // NumberFormatException before any database work.
    clearNotifications(userId, Integer.parseInt(type));
  }

  public int count(String userId, int type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) AS NotifyCount FROM UserNotification WHERE UserId=? AND NotificationType=?", 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, type);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      // COUNT(*) yields one row, so the 0 only covers an empty cursor; a null user id binds NULL,
      // which UserId=? never matches.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Runs the account table's writes and reads on the Room database it is given. Each write acquires
 * a shared prepared statement or the insert adapter, runs inside its own transaction and commits
 * before returning, while the count and current-user reads use one-off pooled queries. Every
 * method first asserts it is not inside a suspending transaction. Nothing links the calls
 * together, so a sign-out followed by a sign-in is two separate commits.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.User;

import com.lanmedex.followapp_core.adapter.AppDatabase;

/**
 * DAO of the User table: the accounts stored on this device and which of them is signed in.
 * Built by AppDatabase_Impl.userDao().
 */
public final class UserDao {
  public final AppDatabase database;

  public final MultiEntityInsertAdapter insertAdapter;

  public final SharedDeleteOrUpdateStatement deleteStatement;

  public final SharedDeleteOrUpdateStatement clearSignInStatement;

  public final SharedDeleteOrUpdateStatement setSignedInStatement;

  public UserDao(AppDatabase database) {
    this.database = database;
    this.insertAdapter = new MultiEntityInsertAdapter(database, 1);
    this.deleteStatement = new SharedDeleteOrUpdateStatement(database, 0);
    this.clearSignInStatement = new SharedDeleteOrUpdateStatement(database, 1);
    this.setSignedInStatement = new SharedDeleteOrUpdateStatement(database, 2);
  }

  /**
   * Inserts the account, replacing a stored row with the same GUID.
   */
  public void insert(User user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Signs every stored account out; the rows stay.
   */
  public void clearSignIn() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally after it ends,
    // so the shared statement goes back even when the update throws.
    final SupportSQLiteStatement _stmt = clearSignInStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearSignInStatement.release(_stmt);
    }
  }

  /**
   * A null GUID is bound as SQL NULL instead of throwing, and the update commits in its own
   * transaction, separate from clearSignIn's.
   */
  public void setSignedIn(String guid) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = setSignedInStatement.acquire();
    if (guid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, guid);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      setSignedInStatement.release(_stmt);
    }
  }

  public int getSignedInCount() {
    return queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM User WHERE isSignIn=1", 0));
  }

  public int count() {
    return queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM User", 0));
  }

  /**
   * Both counters use this: it returns the first column of the first row, or 0 when the cursor is
   * empty, then closes the cursor and releases the query back to Room's pool even on error.
   */
  private int queryCount(RoomSQLiteQuery _statement) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The signed-in account, or null when none is signed in.
   */
  public User getCurrentUser() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE isSignIn=1 LIMIT 1", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      // Column indices are resolved before moving to the first row, so a missing column throws
      // even when no account is signed in.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "FullName");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "Gender");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
      final int _cursorIndexOfIsSignIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignIn");
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // isSignIn is read as a nullable int and turned into a Boolean: 1 gives true, 0 gives false
      // and NULL gives null, while any other nonzero value, such as 2, also gives true.
      final Integer _tmpIsSignIn = _cursor.isNull(_cursorIndexOfIsSignIn) ? null : _cursor.getInt(_cursorIndexOfIsSignIn);
      return new User(
          _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfFullName),
          _cursor.getString(_cursorIndexOfGuid),
          _cursor.getString(_cursorIndexOfGender),
          _cursor.getString(_cursorIndexOfSection),
          _tmpIsSignIn == null ? null : _tmpIsSignIn != 0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

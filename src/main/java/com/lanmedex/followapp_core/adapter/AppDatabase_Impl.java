/*
 * Concrete Room database over the User, UserNotification and ChatMsgUser tables. createOpenHelper
 * builds a framework SQLite helper whose RoomOpenHelper callback gets IDENTITY_HASH and hands open
 * work to OpenHelperDelegate. createInvalidationTracker watches the same three tables for changes.
 * Each DAO getter creates its DAO lazily and caches it in a volatile field, and clearAllTables
 * empties every table in one transaction.
 */
package com.lanmedex.followapp_core.adapter;

import app.database.MultiEntityInsertAdapter;
import database.OpenHelperDelegate;
import app.database.SharedDeleteOrUpdateStatement;
import app.database.UserDao;

import storage.ChatMessageDao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import dao.UserNotificationDao;

public final class AppDatabase_Impl extends AppDatabase {
  public static final String IDENTITY_HASH = "6afe89fbcd92c93cb4b960e01edc7661";

  public volatile ChatMessageDao _chatMessageDao;

  public volatile UserDao _userDao;

  public volatile UserNotificationDao _userNotificationDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so only these three table names are tracked, the same
    // three that clearAllTables empties.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","UserNotification","ChatMsgUser");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The hash is passed as both the current and the legacy identity hash, so both checks compare
    // against one value.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenHelperDelegate(20, this), IDENTITY_HASH, IDENTITY_HASH);
    final Context _context = config.context;
    // config.name is the database file; a null name would keep the database in memory only.
    return new FrameworkSQLiteOpenHelper(_context, config.name, _openCallback);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks until commit, so the three deletes can run in any order without
      // failing midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `UserNotification`");
      _db.execSQL("DELETE FROM `ChatMsgUser`");
      // Reached only when all three deletes succeed; otherwise endTransaction in the finally block
      // ends the transaction unmarked, so it rolls back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    // Double-checked lazy init: the volatile read skips the lock once the DAO exists, and the
    // second check under synchronized(this) stops two racing threads from each building one.
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao(this);
        }
        return _chatMessageDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public UserNotificationDao userNotificationDao() {
    if (_userNotificationDao != null) {
      return _userNotificationDao;
    } else {
      synchronized(this) {
        if(_userNotificationDao == null) {
          // Unlike the other getters, this DAO is built with a no-arg constructor and then wired
          // field by field to this database and its insert, update and delete helpers.
          final UserNotificationDao _dao = new UserNotificationDao();
          _dao.database = this;
          _dao.insertAdapter = new MultiEntityInsertAdapter(this, 2);
          _dao.updateStatement = new SharedDeleteOrUpdateStatement(this, 3);
          new AtomicBoolean(false);
          _dao.deleteStatement = new SharedDeleteOrUpdateStatement(this, 4);
          _userNotificationDao = _dao;
        }
        return _userNotificationDao;
      }
    }
  }
}

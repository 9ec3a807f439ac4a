package com.lanmedex.followapp_core.adapter;

import app.database.MultiEntityInsertAdapter;
import database.OpenHelperDelegate;
import app.database.SharedDeleteOrUpdateStatement;
import app.database.UserDao;

import storage.AppDatabaseHolder;

import android.content.Context;

import d1.A_2;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import dao.UserNotificationDao;

import o0.f_2;

import s0.e;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile AppDatabaseHolder _appDatabaseHolder;

  public volatile UserDao _userDao;

  public volatile UserNotificationDao _userNotificationDao;

  @Override
  public f_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches the User, UserNotification and ChatMsgUser tables. No shadow tables or
    // views are registered.
    return new f_2(this, _shadowTablesMap, _viewTables, "User","UserNotification","ChatMsgUser");
  }

  @Override
  public r0.a_2 createOpenHelper(A_2 config) {
    final A_2 _openCallback = new A_2(config, 20, new OpenHelperDelegate(5, this));
    final Context _context = (Context) config.g;
    return new e(_context, _openCallback);
  }

  /**
   * Each accessor uses double-checked locking. The volatile field allows a lock-free read once it
   * is set, and the synchronized re-check builds only one instance per database.
   */
  @Override
  public AppDatabaseHolder appDatabaseHolder() {
    if (_appDatabaseHolder != null) {
      return _appDatabaseHolder;
    } else {
      synchronized(this) {
        if(_appDatabaseHolder == null) {
          _appDatabaseHolder = new AppDatabaseHolder(this);
        }
        return _appDatabaseHolder;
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
          // The DAO is fully wired before it is assigned to the volatile field, so other threads
          // never see it half set up.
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

/*
 * Supplies Room with the schema steps for this database. CREATE_TABLES builds every table and
 * index on a fresh file and is also replayed by Migration, and dropAllTables removes the three
 * tables. onOpen turns on foreign keys and starts invalidation tracking, and schema checking is
 * handed to ViewActionHandler.
 */
package database;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.database.ViewActionHandler;

import com.lanmedex.followapp_core.adapter.AppDatabase;

/**
 * The open-helper delegate of AppDatabase_Impl: creates, drops, opens and validates the tables
 * User, UserNotification and ChatMsgUser (the schema ViewActionHandler.validateSchema checks).
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
  /**
   * Every statement uses IF NOT EXISTS, so replaying the list on a file that already has some of
   * these tables leaves them and their rows as they are.
   */
  public static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `User` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT, `FullName` TEXT, `GUID` TEXT, `Gender` TEXT, `Section` TEXT, `isSignIn` INTEGER)",
      "CREATE UNIQUE INDEX IF NOT EXISTS `index_User_GUID` ON `User` (`GUID`)",
      "CREATE TABLE IF NOT EXISTS `UserNotification` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserId` TEXT NOT NULL, `NotificationType` INTEGER NOT NULL, FOREIGN KEY(`UserId`) REFERENCES `User`(`GUID`) ON UPDATE NO ACTION ON DELETE CASCADE )",
      "CREATE INDEX IF NOT EXISTS `index_UserNotification_UserId` ON `UserNotification` (`UserId`)",
      "CREATE TABLE IF NOT EXISTS `ChatMsgUser` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT, `MsgText` TEXT, `MsgDate` INTEGER, `User` INTEGER, `UserId` TEXT NOT NULL)"};

  public final AppDatabase database;

  public OpenHelperDelegate(int version, AppDatabase database) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    for (String sql : CREATE_TABLES) {
      db.execSQL(sql);
    }
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS `User`");
    db.execSQL("DROP TABLE IF EXISTS `UserNotification`");
    db.execSQL("DROP TABLE IF EXISTS `ChatMsgUser`");
  }

  @Override
  public void onCreate(SupportSQLiteDatabase db) {
    // No RoomDatabase.Callback is registered (DatabaseProvider builds the database without
    // callbacks), so there is nothing to notify.
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    db.execSQL("PRAGMA foreign_keys = ON");
    database.internalInitInvalidationTracker(db);
  }

  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
    return ViewActionHandler.validateSchema(db);
  }
}

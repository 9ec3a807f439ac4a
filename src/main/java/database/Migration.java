package database;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * AppDatabase.MIGRATION_1_2, registered by DatabaseProvider from version 1 to 2. It creates the
 * tables (and indices) that a version-1 file lacks; existing tables and rows stay.
 */
public final class Migration extends androidx.room.migration.Migration {
  public Migration() {
    super(1, 2);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    for (String sql : OpenHelperDelegate.CREATE_TABLES) {
      db.execSQL(sql);
    }
  }
}

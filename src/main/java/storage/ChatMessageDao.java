package storage;

import app.database.MultiEntityInsertAdapter;
import app.model.ChatMessage;

import com.lanmedex.followapp_core.adapter.AppDatabase;

/**
 * The chat DAO (table ChatMsgUser). ChatFragment observes a user's history through
 * QueryCallable kind 0 with this DAO as owner.
 */
public final class ChatMessageDao {
  public final AppDatabase database;

  public final MultiEntityInsertAdapter insertAdapter;

  public ChatMessageDao(AppDatabase database) {
    this.database = database;
    this.insertAdapter = new MultiEntityInsertAdapter(database, 0);
  }

  public void insert(ChatMessage message) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

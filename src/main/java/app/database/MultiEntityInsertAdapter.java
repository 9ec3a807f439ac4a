package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanmedex.followapp_core.adapter.AppDatabase;

import java.util.Date;

import app.model.ChatMessage;
import app.model.User;
import app.model.UserNotification;

/**
 * One insert statement shared across calls. kind picks the table: 1 writes User rows from
 * ItemEntry, 0 writes ChatMsgUser rows from ChatMessage, any other value writes UserNotification
 * rows.
 */
public final class MultiEntityInsertAdapter extends EntityInsertionAdapter<Object> {
    @Override
    public  final  String createQuery() {
        switch(this.kind) {
            case 1:
                return "INSERT OR REPLACE INTO `User` (`Id`,`FullName`,`GUID`,`Gender`,`Section`,`isSignIn`) VALUES (?,?,?,?,?,?)";
            case 0:
                return "INSERT OR REPLACE INTO `ChatMsgUser` (`Id`,`MsgText`,`MsgDate`,`User`,`UserId`) VALUES (?,?,?,?,?)";
            default:
                // nullif(?, 0) turns a bound id of 0 into NULL so SQLite assigns the row id.
                // ABORT, unlike REPLACE above, fails on a conflicting row instead of overwriting
                // it.
                return "INSERT OR ABORT INTO `UserNotification` (`Id`,`UserId`,`NotificationType`) VALUES (nullif(?, 0),?,?)";
        }
    }

    /**
     * Parameter indexes are 1-based and must follow the column order of createQuery for the same
     * kind. Null fields bind SQL NULL.
     */
    public final void bind(SupportSQLiteStatement SupportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 1:
                User itemEntry = (User) obj;
                Integer entryId = itemEntry.id;
                if (entryId == null) {
                    SupportSQLiteStatement.bindNull(1);
                } else {
                    SupportSQLiteStatement.bindLong(1, (long) entryId.intValue());
                }
                String fullName = itemEntry.fullName;
                if (fullName == null) {
                    SupportSQLiteStatement.bindNull(2);
                } else {
                    SupportSQLiteStatement.bindString(2, fullName);
                }
                String guid = itemEntry.guid;
                if (guid == null) {
                    SupportSQLiteStatement.bindNull(3);
                } else {
                    SupportSQLiteStatement.bindString(3, guid);
                }
                String gender = itemEntry.gender;
                if (gender == null) {
                    SupportSQLiteStatement.bindNull(4);
                } else {
                    SupportSQLiteStatement.bindString(4, gender);
                }
                String section = itemEntry.section;
                if (section == null) {
                    SupportSQLiteStatement.bindNull(5);
                } else {
                    SupportSQLiteStatement.bindString(5, section);
                }
                // Stored as 1 for true and 0 for false; a null flag stays NULL.
                Integer d = itemEntry.isSignIn==null?null: itemEntry.isSignIn ? 1 :  0;
                if (d == null) {
                    SupportSQLiteStatement.bindNull(6);
                } else {
                    SupportSQLiteStatement.bindLong(6, (long) d.intValue());
                }
                return;

            case 0:
                Long time;
                ChatMessage chatMessage = (ChatMessage) obj;
                Integer chatId = chatMessage.id;
                if (chatId == null) {
                    SupportSQLiteStatement.bindNull(1);
                } else {
                    SupportSQLiteStatement.bindLong(1, (long) chatId.intValue());
                }
                String msgText = chatMessage.msgText;
                if (msgText == null) {
                    SupportSQLiteStatement.bindNull(2);
                } else {
                    SupportSQLiteStatement.bindString(2, msgText);
                }
                // Dates are stored as epoch milliseconds, or NULL when absent.
                Date date = chatMessage.msgDate;
                if (date == null) {
                    time = null;
                } else {
                    time = date.getTime();
                }
                if (time == null) {
                    SupportSQLiteStatement.bindNull(3);
                } else {
                    SupportSQLiteStatement.bindLong(3, time);
                }
                Integer user = chatMessage.user;
                if (user == null) {
                    SupportSQLiteStatement.bindNull(4);
                } else {
                    SupportSQLiteStatement.bindLong(4, (long) user.intValue());
                }
                String userId = chatMessage.userId;
                if (userId == null) {
                    SupportSQLiteStatement.bindNull(5);
                } else {
                    SupportSQLiteStatement.bindString(5, userId);
                }
                return;
            default:
                UserNotification userNotification = (UserNotification) obj;
                userNotification.getClass();
                // The id is always bound as 0, which nullif turns into NULL, so every notification
                // gets a new row id.
                SupportSQLiteStatement.bindLong(1, 0);
                String notificationUserId = userNotification.userId;
                if (notificationUserId == null) {
                    SupportSQLiteStatement.bindNull(2);
                } else {
                    SupportSQLiteStatement.bindString(2, notificationUserId);
                }
                // notificationType is a primitive, so this column is never bound as NULL.
                SupportSQLiteStatement.bindLong(3, (long) userNotification.notificationType);
                return;
        }

    }
    /**
     * Binds and executes each object in input order on one acquired statement and returns one
     * executeInsert result per object. The statement is released even if an insert throws. An
     * empty array gives an empty result.
     */
    public  final long[] insertAll(Object[] objArr) {
        SupportSQLiteStatement l1;
        l1 = this.acquire();
            try {
               long [] lArr= new long[objArr.length];
               Object[] input=objArr;
               int length=input.length;
               int i=0,i2=0;
               while (i<length){
                   this.bind(l1, input[i]);
                   lArr[i2] = l1.executeInsert();

                   i++;
                   i2++;

               }
              return lArr;
            }finally
        {
            this.release(l1);
        }

    }

    public MultiEntityInsertAdapter(AppDatabase appDatabase,int kind) {
      super(appDatabase);
      this.kind=kind;
    }
    public final int kind;
}

/*
 * Inserts app model objects into Room tables through one reusable compiled statement. createQuery
 * gives the SQL for the adapter's kind, bind fills its parameters from one entity, and insertAll
 * acquires the statement, binds and executes each entity in turn, then releases it. Every entity
 * passed must have the class that matches kind, since bind casts without checking and a mismatch
 * throws ClassCastException.
 */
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
 * User, 0 writes ChatMsgUser rows from ChatMessage, any other value writes UserNotification
 * rows.
 */
public final class MultiEntityInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * OR REPLACE makes a User or ChatMsgUser row that conflicts on a unique key replace the stored
     * one; OR ABORT makes a conflicting UserNotification insert fail with an error.
     */
    @Override
    public  final  String createQuery() {
        switch(this.kind) {
            case 1:
                return "INSERT OR REPLACE INTO `User` (`Id`,`FullName`,`GUID`,`Gender`,`Section`,`isSignIn`) VALUES (?,?,?,?,?,?)";
            case 0:
                return "INSERT OR REPLACE INTO `ChatMsgUser` (`Id`,`MsgText`,`MsgDate`,`User`,`UserId`) VALUES (?,?,?,?,?)";
            default:
                // nullif(?, 0) turns a bound 0 into NULL for the Id column.
                return "INSERT OR ABORT INTO `UserNotification` (`Id`,`UserId`,`NotificationType`) VALUES (nullif(?, 0),?,?)";
        }
    }

    /**
     * Parameter indexes are 1-based and must follow the column order of createQuery for the same
     * kind. Null fields bind SQL NULL.
     */
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 1:
                User userRow = (User) entity;
                Integer entryId = userRow.id;
                if (entryId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entryId.intValue());
                }
                String fullName = userRow.fullName;
                if (fullName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fullName);
                }
                String guid = userRow.guid;
                if (guid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, guid);
                }
                String gender = userRow.gender;
                if (gender == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, gender);
                }
                String section = userRow.section;
                if (section == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, section);
                }
                // The Boolean is stored as an integer: true binds 1, false 0, null NULL;
                // QueryCallable reads any nonzero value back as true.
                Integer signIn = userRow.isSignIn==null?null: userRow.isSignIn ? 1 :  0;
                if (signIn == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, signIn.intValue());
                }
                return;

            case 0:
                Long time;
                ChatMessage chatMessage = (ChatMessage) entity;
                Integer chatId = chatMessage.id;
                if (chatId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, chatId.intValue());
                }
                String msgText = chatMessage.msgText;
                if (msgText == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, msgText);
                }
                // MsgDate is stored as epoch milliseconds from getTime, e.g. a Date one and a half
                // seconds after the epoch binds 1500.
                Date date = chatMessage.msgDate;
                if (date == null) {
                    time = null;
                } else {
                    time = date.getTime();
                }
                if (time == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, time);
                }
                Integer user = chatMessage.user;
                if (user == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, user.intValue());
                }
                String userId = chatMessage.userId;
                if (userId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, userId);
                }
                return;
            default:
                UserNotification userNotification = (UserNotification) entity;
                // getClass() throws NullPointerException for a null entity before anything is
                // bound.
                userNotification.getClass();
                // Always 0, so through nullif the Id column receives NULL.
                statement.bindLong(1, 0);
                String notificationUserId = userNotification.userId;
                if (notificationUserId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, notificationUserId);
                }
                statement.bindLong(3, userNotification.notificationType);
                return;
        }

    }
    /**
     * Returns one row id per entity, in input order; an empty array gives an empty result without
     * inserting. The statement is released in finally even when a bind or insert throws, and no
     * transaction is opened here, so rows inserted before a failure stay.
     */
    public  final long[] insertAll(Object[] entities) {
        SupportSQLiteStatement statement;
        // acquire hands out the adapter's shared compiled statement, built from createQuery for
        // this kind.
        statement = this.acquire();
            try {
               long [] ids= new long[entities.length];
               int length=entities.length;
               int i=0;
               while (i<length){
                   this.bind(statement, entities[i]);
                   // Every parameter is rebound for each entity, so no value carries over from the
                   // previous one.
                   ids[i] = statement.executeInsert();

                   i++;

               }
              return ids;
            }finally
        {
            this.release(statement);
        }

    }

    /**
     * kind is fixed here for the adapter's whole life and selects both the SQL and the binding.
     */
    public MultiEntityInsertAdapter(AppDatabase appDatabase,int kind) {
      super(appDatabase);
      this.kind=kind;
    }
    public final int kind;
}

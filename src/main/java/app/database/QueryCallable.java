/*
 * Wraps a pooled Room query so it can run later as a Callable that returns every result row as a
 * list of model objects. The constructor stores the owning DAO, the query and a kind; call runs
 * the query on the owner's database, maps each cursor row to a ChatMessage or a
 * UserWithNotifyCount, and closes the cursor; finalize releases the query. The query must select
 * every column the chosen kind reads by name.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import storage.ChatMessageDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.model.ChatMessage;
import app.model.UserWithNotifyCount;

/**
 * Runs a pooled query and maps every row into a list. kind 0 reads chat message rows through an
 * ChatMessageDao owner; any other kind reads users with notification counts through a UserDao
 * owner.
 */
public final class QueryCallable implements Callable {
    public final Object owner;
    public final int kind;
    public QueryCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind=kind;
        this.owner = owner;
        this.query = query;
    }
/**
 * Column indexes are resolved by name once per call; getColumnIndexOrThrow throws
 * IllegalArgumentException when the query lacks a column. Nullable integer columns are checked
 * with isNull first, so NULL maps to null rather than a number.
 */
@Override
public final Object call() {
    ArrayList messages;
    switch(this.kind){
        case 0:
            Cursor messageCursor = ((ChatMessageDao) this.owner).database.query(this.query);
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(messageCursor, "Id");
                int msgTextColumn = CursorUtil.getColumnIndexOrThrow(messageCursor, "MsgText");
                int msgDateColumn = CursorUtil.getColumnIndexOrThrow(messageCursor, "MsgDate");
                int userColumn = CursorUtil.getColumnIndexOrThrow(messageCursor, "User");
                int userIdColumn = CursorUtil.getColumnIndexOrThrow(messageCursor, "UserId");
                messages = new ArrayList(messageCursor.getCount());
                Long time;
                while (messageCursor.moveToNext()) {
                    Date date;
                    String msgText = messageCursor.getString(msgTextColumn);
                    // A NULL MsgDate gives a message with a null date.
                    if (messageCursor.isNull(msgDateColumn)) {
                        time = null;
                    } else {
                        time = messageCursor.getLong(msgDateColumn);
                    }
                    if (time != null) {
                        try {
                            // Formatting to whole seconds and parsing back drops the milliseconds:
                            // a stored 1500 becomes the Date for 1000. Both formats use the
                            // default locale and time zone, which LocaleHelper.setAppLocale can
                            // change; a failed parse yields a null date.
                            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                    .parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                            .format(time));
                        } catch (ParseException e) {
                            date = null;
                        }
                    } else {
                        date = null;
                    }

                    // The id is not a constructor argument, so it is assigned afterwards.
                    ChatMessage chatMessage = new ChatMessage(
                            msgText,
                            date,
                            messageCursor.isNull(userColumn) ? null : Integer.valueOf(messageCursor.getInt(userColumn)),
                            messageCursor.getString(userIdColumn));
                    chatMessage.id = messageCursor.isNull(idColumn) ? null : Integer.valueOf(messageCursor.getInt(idColumn));
                    messages.add(chatMessage);
                }
            }finally
            {
                // Closing in finally frees the cursor even when a lookup or mapping throws.
                messageCursor.close();
            }
            return messages;

        default:
            Cursor cursor = ((UserDao) this.owner).database.query(this.query);
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                int guidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "GUID");
                int isSignInColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isSignIn");
                int fullNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "FullName");
                int genderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Gender");
                int sectionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Section");
                int notifyCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "NotifyCount");
                ArrayList users = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    Integer id = cursor.isNull(idColumn) ? null : Integer.valueOf(cursor.getInt(idColumn));
                    String guid = cursor.getString(guidColumn);
                    Integer signIn = cursor.isNull(isSignInColumn) ? null : Integer.valueOf(cursor.getInt(isSignInColumn));
                    // Any nonzero stored value counts as signed in, e.g. 1 gives true and 0 gives
                    // false.
                    Boolean isSignIn = signIn == null ? null : Boolean.valueOf(signIn.intValue() != 0);
                    String fullName = cursor.getString(fullNameColumn);
                    UserWithNotifyCount user = new UserWithNotifyCount(id, fullName, guid, cursor.getString(genderColumn), cursor.getString(sectionColumn), isSignIn);
                    // The count has no constructor argument and is set afterwards; a NULL count
                    // stays null.
                    user.notifyCount = cursor.isNull(notifyCountColumn) ? null : Integer.valueOf(cursor.getInt(notifyCountColumn));
                    users.add(user);
                }
                return users;
            }finally
            {
                cursor.close();
            }
    }
}
    /**
     * Returns the pooled query when the garbage collector finalizes this object, whatever the
     * kind; call never releases it, so call may run repeatedly until then.
     */
    @Override
    public final void finalize()
    {
        switch(this.kind) {
            case 0:

                this.query.release();
                return;
            default:

        this.query.release();
    }

}
    public final RoomSQLiteQuery query;

}

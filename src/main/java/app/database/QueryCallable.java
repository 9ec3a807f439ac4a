package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import storage.AppDatabaseHolder;

import com.lanmedex.followapp_core.adapter.AppDatabase_Impl;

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
 * AppDatabaseHolder owner; any other kind reads users with notification counts through a UserDao
 * owner.
 */
public final class QueryCallable implements Callable {
    public final Object owner;
    public final int kind;
    public QueryCallable(Object obj, RoomSQLiteQuery qVar, int i) {
        this.kind=i;
        this.owner = obj;
        this.query = qVar;
    }
@Override
public final Object call() {
    ArrayList arrayList;
    Integer num;
    switch(this.kind){
        case 0:
            num = null;
            Cursor cursor2 = ((AppDatabase_Impl) ((AppDatabaseHolder) this.owner).database).query(this.query);
            try {
                // The query must return each of these columns by name.
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "Id");
                int msgTextColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "MsgText");
                int msgDateColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "MsgDate");
                int userColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "User");
                int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "UserId");
                arrayList = new ArrayList(cursor2.getCount());
                Long time;
                while (cursor2.moveToNext()) {
                    Date date2;
                    String msgText = cursor2.getString(msgTextColumn);
                    if (cursor2.isNull(msgDateColumn)) {
                        time = null;
                    } else {
                        time = cursor2.getLong(msgDateColumn);
                    }
                    if (time != null) {
                        try {
                            // The stored milliseconds are formatted and parsed back at
                            // whole-second precision in the default locale, so the millisecond
                            // part is dropped. For example, 1500 becomes a Date of 1000. A parse
                            // failure yields a null date.
                            date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                    .parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                            .format(time));
                        } catch (ParseException e) {
                            date2 = null;
                        }
                    } else {
                        date2 = null;
                    }

                    ChatMessage chatMessage = new ChatMessage(
                            msgText,
                            date2,
                            cursor2.isNull(userColumn) ? num : Integer.valueOf(cursor2.getInt(userColumn)),
                            cursor2.getString(userIdColumn));
                    // The constructor takes no id, so it is set afterwards; a NULL id stays null.
                    chatMessage.id = cursor2.isNull(idColumn) ? num : Integer.valueOf(cursor2.getInt(idColumn));
                    arrayList.add(chatMessage);
                }
            }finally
            {
                // The cursor is closed even when mapping a row throws.
                cursor2.close();
            }
            return arrayList;

        default:
            num = null;
            Cursor cursor = ((AppDatabase_Impl) ((UserDao) this.owner).database).query(this.query);
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                int guidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "GUID");
                int isSignInColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isSignIn");
                int fullNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "FullName");
                int genderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Gender");
                int sectionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Section");
                int notifyCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "NotifyCount");
                ArrayList arrayList2 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    Integer id = cursor.isNull(idColumn) ? num : Integer.valueOf(cursor.getInt(idColumn));
                    String guid = cursor.getString(guidColumn);
                    Integer signIn = cursor.isNull(isSignInColumn) ? null : Integer.valueOf(cursor.getInt(isSignInColumn));
                    // 0 maps to false, any other value to true, and NULL stays null.
                    Boolean bool = signIn == null ? null : Boolean.valueOf(signIn.intValue() != 0);
                    String fullName = cursor.getString(fullNameColumn);
                    UserWithNotifyCount user = new UserWithNotifyCount(id, fullName, guid, cursor.getString(genderColumn), cursor.getString(sectionColumn), bool);
                    user.notifyCount = cursor.isNull(notifyCountColumn) ? null : Integer.valueOf(cursor.getInt(notifyCountColumn));
                    arrayList2.add(user);
                }
                arrayList = arrayList2;
                return arrayList;
            }finally
            {
                cursor.close();
            }
    }
}
    /**
     * Returns the pooled query once this callable is collected; both kinds release it the same
     * way.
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

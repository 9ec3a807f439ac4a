/*
 * Supplies one of five Room shared statements, picked by kind, that delete users or notifications
 * or change the isSignIn flag; callers bind each ? in order before executing.
 */
package app.database;

import com.lanmedex.followapp_core.adapter.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class SharedDeleteOrUpdateStatement extends SharedSQLiteStatement {
   public SharedDeleteOrUpdateStatement (AppDatabase appDatabase,int kind)
    {
        super(appDatabase);
        this.kind=kind;
    }

    @Override
    public final String createQuery() {
        // kind 1 has no parameter and clears the flag for every user; kind 3 binds
        // NotificationType first and UserId second.
        switch (this.kind){

            case 0:
             return "DELETE FROM User WHERE GUID =?";
            case 1:
              return "UPDATE User SET isSignIn=0";
            case 2:
               return "UPDATE User SET isSignIn =1 WHERE GUID=?";
            case 3:
              return "DELETE FROM UserNotification WHERE NotificationType=? AND UserId=?";
            default:
                return "DELETE FROM UserNotification WHERE UserId=?";

        }

    }
     public final int kind;
}

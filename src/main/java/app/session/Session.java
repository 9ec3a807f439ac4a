package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.User;

/**
 * The session: the signed-in account's GUID, name, gender and section, the app language
 * ("lang") and "firstLogInDone", kept in SharedPreferences.
 */
public final class Session {
    public static final String PREFS_NAME = "session";

    public final Context context;

    public final SharedPreferences preferences;

    public Session(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Session getInstance(Context context) {
        return new Session(context.getApplicationContext());
    }

    /**
     * The GUID of the signed-in account, or null before any sign-in.
     */
    public String getUserId() {
        return preferences.getString("guid", null);
    }

    public void setUser(User user) {
        preferences.edit()
                .putString("name", user.fullName)
                .putString("gender", user.gender)
                .putString("guid", user.guid)
                .putString("section", user.section)
                .apply();
    }
}

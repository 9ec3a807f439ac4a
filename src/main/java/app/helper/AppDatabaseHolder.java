package app.helper;

import android.content.Context;

/**
 * WelcomeActivity's permission helper: the context to check with and the storage permissions
 * WelcomeStartupTask requests.
 */
public final class AppDatabaseHolder {
    public final Context context;

    public final String[] permissions;

    public final int kind;

    public AppDatabaseHolder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
        this.permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}

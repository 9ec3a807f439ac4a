package app.helper;

import android.Manifest;
import android.content.Context;

/**
 * WelcomeActivity's permission helper: the context to check with and the storage permissions
 * WelcomeStartupTask requests.
 */
public final class PermissionHelper {
    public final Context context;

    public final String[] permissions;

    public final int kind;

    public PermissionHelper(Context context, int kind) {
        this.context = context;
        this.kind = kind;
        this.permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}

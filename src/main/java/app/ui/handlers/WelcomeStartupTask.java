/*
 * Startup work for the welcome screen, chosen by kind. Kind 0 opens the sign-in screen and asks
 * for storage read and write permission if either is missing, using PermissionHelper's list. It
 * then finishes the welcome activity. Any other kind creates the std_mng.db database. It hands the
 * table-creation statements and an open handle to CreateTablesRunnable kind 2 on AsyncTask's
 * background executor.
 */
package app.ui.handlers;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import task.CreateTablesRunnable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.lanmedex.followapp_core.activity.SignInActivity;
import com.lanmedex.followapp_core.activity.WelcomeActivity;

import app.helper.PermissionHelper;

import java.util.Arrays;
import java.util.HashSet;

public final class WelcomeStartupTask implements Runnable {

    public final WelcomeActivity activity;

    public final int kind;

    public WelcomeStartupTask(WelcomeActivity welcomeActivity, int kind) {
        this.kind = kind;
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        WelcomeActivity welcomeActivity = this.activity;
        switch (kind) {
            case 0:
                int startFlag = WelcomeActivity.initialMode;
                welcomeActivity.getClass();
                // Sign-in starts first; the welcome activity finishes afterwards on every path of
                // this kind that does not throw.
                welcomeActivity.startActivity(new Intent(welcomeActivity, SignInActivity.class));
                PermissionHelper permissionHelper = welcomeActivity.permissionHelper;
                Context context = permissionHelper.context;
                // Permission is requested when either of the two is missing; if both are granted,
                // this block is skipped and only finish() runs.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = permissionHelper.permissions;
                    HashSet skipped = new HashSet();
                    for (int index = 0; index < permissions.length; index++) {
                        // A null or empty entry anywhere in the list throws
                        // IllegalArgumentException before any request is made.
                        if (TextUtils.isEmpty(permissions[index])) {
                            throw new IllegalArgumentException(new StringBuilder("Permission request for permissions ").append(Arrays.toString(permissions)).append(" must not contain null or empty values").toString());
                        }
                        // POST_NOTIFICATIONS is not a runtime permission below API 33, so on those
                        // versions its indexes are collected to be dropped.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[index], Manifest.permission.POST_NOTIFICATIONS)) {
                            skipped.add(Integer.valueOf(index));
                        }
                    }
                    int size = skipped.size();
                    // Example: a list of 3 with one POST_NOTIFICATIONS entry on API 32 gives size
                    // 1 and a new array of 2 that holds the other two in order.
                    String[] filtered = size > 0 ? new String[permissions.length - size] : permissions;
                    if (size > 0) {
                        // If every entry was skipped, nothing is left to request, so the activity
                        // just finishes.
                        if (size == permissions.length) {
                            welcomeActivity.finish();
                            return;
                        }
                        int position = 0;
                        for (int i = 0; i < permissions.length; i++) {
                            if (!skipped.contains(Integer.valueOf(i))) {
                                filtered[position] = permissions[i];
                                position++;
                            }
                        }
                    }
                    if (welcomeActivity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
                        ((ActivityCompat.RequestPermissionsRequestCodeValidator) welcomeActivity).getClass();
                    }
                    // The result goes to the activity's permission callback with request code 100;
                    // finish() runs right after the request is made.
                    ActivityCompat.requestPermissions(welcomeActivity, filtered, 100);
                }
                welcomeActivity.finish();
                return;
            default:
                int setupFlag = WelcomeActivity.initialMode;
                Context applicationContext = welcomeActivity.getApplicationContext();
                // This open-and-close makes sure the database file exists; a second open follows,
                // and that handle is not closed here but passed on to the runnable with the
                // statements.
                applicationContext.openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null).close();
                // Every statement uses IF NOT EXISTS, so running setup again leaves existing
                // tables and their rows untouched.
                String[] statements = {"CREATE TABLE IF NOT EXISTS user_ ( FullName TEXT, GUID TEXT PRIMARY KEY, Gender TEXT, PREF_SECTION TEXT)", "CREATE TABLE IF NOT EXISTS _absence ( ID INTEGER PRIMARY KEY, Title TEXT, User_ID TEXT, Date TEXT)", "CREATE TABLE IF NOT EXISTS advice ( ID INTEGER PRIMARY KEY, RID TEXT, Title TEXT, Content TEXT, Date TEXT, IMG TEXT)", "CREATE TABLE IF NOT EXISTS _answer ( ID INTEGER PRIMARY KEY, Content TEXT, A_ID TEXT, Q_ID TEXT, User_ID TEXT, isAns TEXT)", "CREATE TABLE IF NOT EXISTS chat ( ID INTEGER PRIMARY KEY, ChatText TEXT, Date TEXT, user TEXT)", "CREATE TABLE IF NOT EXISTS _test ( ID INTEGER PRIMARY KEY, RID TEXT, Title TEXT, User_ID TEXT, Date TEXT)", "CREATE TABLE IF NOT EXISTS _late ( ID INTEGER PRIMARY KEY, Title TEXT, User_ID TEXT, Date TEXT)", "CREATE TABLE IF NOT EXISTS ___mark ( ID INTEGER PRIMARY KEY, RID TEXT, Name TEXT, HMark TEXT, Mark TEXT, User_ID TEXT, Type TEXT)", "CREATE TABLE IF NOT EXISTS _massage ( ID INTEGER PRIMARY KEY , RID TEXT , Title TEXT , Content TEXT , Date TEXT , User_ID TEXT, IMG TEXT )", "CREATE TABLE IF NOT EXISTS news ( ID INTEGER PRIMARY KEY , RID TEXT , Title TEXT , Content TEXT , Date TEXT , IMG TEXT )", "CREATE TABLE IF NOT EXISTS note ( ID INTEGER PRIMARY KEY , RID TEXT , Title TEXT , Date TEXT , IMG TEXT )", "CREATE TABLE IF NOT EXISTS question ( ID INTEGER PRIMARY KEY, QID TEXT, Title TEXT, Date TEXT)", "CREATE TABLE IF NOT EXISTS _quiz ( ID INTEGER PRIMARY KEY, Title TEXT, User_ID TEXT, Date TEXT)"};
                SQLiteDatabase database = applicationContext.openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
                // AsyncTask.execute runs the runnable on AsyncTask's serial background executor,
                // so table creation stays off the calling thread.
                AsyncTask.execute(new CreateTablesRunnable(statements, 2, database));
                return;
        }
    }
}

package com.lanmedex.followapp_core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.activity.WelcomeActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.database.ViewActionHandler;
import app.model.User;
import app.session.Session;
import app.ui.handlers.WelcomeStartupTask;
import schoolserver.SchoolServer;

/** Shared steps of TabsTest and QuizTest: an account signed in against the school server stand-in. */
final class TabsSupport {
    static SchoolServer server;

    /** Signs the stand-in's account in as the app leaves it after sign-in; std_mng.db gets its tables. */
    static String signIn(String username, String fullName) {
        server = SchoolServer.shared();
        AppDatabase.instance = null;
        ViewActionHandler.instance = null;
        Context app = RuntimeEnvironment.getApplication();
        User user = new User(null, fullName, server.guid(username), "1", "", true);
        AppDatabase.dbHolder.getDatabase(app).userDao().insert(user);
        Session.getInstance(app).setUser(user);
        new WelcomeStartupTask(Robolectric.buildActivity(WelcomeActivity.class).get(), 1).run();
        waitFor(() -> count("SELECT * FROM _quiz") >= 0);
        return user.guid;
    }

    /** StartActivity opened from a notification of the given type for the signed-in account. */
    static StartActivity openFromNotification(int type, String guid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("TOKEN_NUM", type).putExtra("ACCOUNT_ID", guid);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return start;
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setActiveNetworkInfo(cm.getAllNetworkInfo()[0]);
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** Rows of std_mng.db for the query, or -1 while the table is missing. */
    static int count(String sql, String... args) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.getCount();
        } catch (Exception e) {
            return -1;
        } finally {
            db.close();
        }
    }

    /** Runs the main looper until condition holds, for at most 30 s; replies come from OkHttp's threads. */
    static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The texts of a view tree, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** A finger tap on the row at position, as the list's TouchListener sees it. */
    static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}

package app.database;

import D1.l_2;

import N.S_2;
import N.q_2;
import N.s0_2;
import N.u0_2;

import S1.y_2;

import W0.n_2;

import a1.B_2;
import a1.r_2;
import a1.s_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanmedex.followapp_core.activity.ContentImageActivity;
import com.lanmedex.followapp_core.activity.ContentTextActivity;
import com.lanmedex.followapp_core.activity.PdfActivity;
import com.lanmedex.followapp_core.activity.SignInActivity;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.fragment.ChatFragment;

import app.adapter.ItemSelectionListener;
import app.content.AdviceListFragment;
import app.content.DatabaseInsertTask;
import app.content.MessageFragment;
import app.content.NewsFragment;
import app.content.NoteFragment;
import app.content.SyncThread;
import app.data.AppDatabaseHolder;
import app.fragments.AbsenceListFragment;
import app.fragments.LateListFragment;
import app.model.CardItem;
import app.model.ChatMessage;
import app.model.LocalizedItem;
import app.model.User;

import d0.t_2;

import h4.C_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;

import m.h1_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import w4.O_2;

/**
 * One class serves many unrelated roles, and kind selects the role. Each method casts target to
 * the type its kind expects, so a kind paired with a target of another type fails with
 * ClassCastException.
 */
public class ViewActionHandler implements q_2, C3.a_2, w4.g_2, K.c_2, ItemSelectionListener, N.c_2, r1.a_2, s_2, a1.a_2, U0.b_2 {
    public static volatile ViewActionHandler instance;
    // Selects which of the combined behaviours this instance performs.
    public final int kind;
    public Object target;

    public ViewActionHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The activity from the first call is kept. Later calls ignore their argument and return that
     * same kind 0 instance, under the class lock.
     */
    public static ViewActionHandler getInstance(t_2 activity) {
        ViewActionHandler result;
        synchronized (ViewActionHandler.class) {
            if (instance == null) {
                ViewActionHandler handler = new ViewActionHandler(0);
                handler.target = activity;
                instance = handler;
            }
            result = instance;
        }
        return result;
    }

    /**
     * Checks User, UserNotification and ChatMsgUser in that order and stops at the first table
     * whose found description differs from the expected one. The message names that table and
     * prints both descriptions. It returns y_2(true, null) only when all three match, so any
     * column, key or index change in those entities must be mirrored here.
     */
    public static y_2 validateSchema(s0.b_2 database) {
        HashMap userColumns = new HashMap<>(6);
        userColumns.put("Id", new p0.a_2("Id", "INTEGER", false, 1, null, 1));
        userColumns.put("FullName", new p0.a_2("FullName", "TEXT", false, 0, null, 1));
        userColumns.put("GUID", new p0.a_2("GUID", "TEXT", false, 0, null, 1));
        userColumns.put("Gender", new p0.a_2("Gender", "TEXT", false, 0, null, 1));
        userColumns.put("Section", new p0.a_2("Section", "TEXT", false, 0, null, 1));
        userColumns.put("isSignIn", new p0.a_2("isSignIn", "INTEGER", false, 0, null, 1));
        HashSet userForeignKeys = new HashSet<>(0);
        HashSet userIndices = new HashSet<>(1);
        userIndices.add(new p0.d_2("index_User_GUID", true, Arrays.asList(new String[]{"GUID"})));
        p0.e expectedUser = new p0.e("User", userColumns, userForeignKeys, userIndices);
        p0.e foundUser = p0.e.a(database, "User");
        if (!expectedUser.equals(foundUser)) {
            return new y_2(false,
                    "User(com.lanmedex.followapp_core.model.User).\n Expected:\n" + expectedUser + "\n Found:\n" + foundUser);
        }
        HashMap notificationColumns = new HashMap<>(3);
        notificationColumns.put("Id", new p0.a_2("Id", "INTEGER", true, 1, null, 1));
        notificationColumns.put("UserId", new p0.a_2("UserId", "TEXT", true, 0, null, 1));
        notificationColumns.put("NotificationType", new p0.a_2("NotificationType", "INTEGER", true, 0, null, 1));
        HashSet notificationForeignKeys = new HashSet<>(1);
        // Expects UserNotification.UserId to refer to User.GUID, with the "CASCADE" and "NO
        // ACTION" actions exactly as written.
        notificationForeignKeys.add(new p0.b_2("User", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"UserId"}),
                Arrays.asList(new String[]{"GUID"})));
        HashSet notificationIndices = new HashSet<>(1);
        notificationIndices.add(new p0.d_2("index_UserNotification_UserId", false, Arrays.asList(new String[]{"UserId"})));
        p0.e expectedNotification = new p0.e("UserNotification", notificationColumns, notificationForeignKeys, notificationIndices);
        p0.e foundNotification = p0.e.a(database, "UserNotification");
        if (!expectedNotification.equals(foundNotification)) {
            return new y_2(false,
                    "UserNotification(com.lanmedex.followapp_core.model.UserNotification).\n Expected:\n" + expectedNotification
                    + "\n Found:\n" + foundNotification);
        }
        HashMap chatColumns = new HashMap<>(5);
        chatColumns.put("Id", new p0.a_2("Id", "INTEGER", false, 1, null, 1));
        chatColumns.put("MsgText", new p0.a_2("MsgText", "TEXT", false, 0, null, 1));
        chatColumns.put("MsgDate", new p0.a_2("MsgDate", "INTEGER", false, 0, null, 1));
        chatColumns.put("User", new p0.a_2("User", "INTEGER", false, 0, null, 1));
        chatColumns.put("UserId", new p0.a_2("UserId", "TEXT", true, 0, null, 1));
        HashSet chatForeignKeys = new HashSet<>(0);
        HashSet chatIndices = new HashSet<>(0);
        p0.e expectedChat = new p0.e("ChatMsgUser", chatColumns, chatForeignKeys, chatIndices);
        p0.e foundChat = p0.e.a(database, "ChatMsgUser");
        if (!expectedChat.equals(foundChat)) {
            return new y_2(false,
                    "ChatMsgUser(com.lanmedex.followapp_core.model.Chat).\n Expected:\n" + expectedChat + "\n Found:\n" + foundChat);
        }
        return new y_2(true, null);
    }

    @Override
    public N.f_2 b() {
        // b, c, i and k all require a ContentInfo.Builder target.
        return new N.f_2(new p3.c_2(((ContentInfo.Builder) target).build()));
    }

    @Override
    public void c(Bundle bundle) {
        I2.e.l((ContentInfo.Builder) target, bundle);
    }

    /**
     * The client may be null when no provider matched the uri, so release is skipped.
     */
    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client != null) {
            client.release();
        }
    }

    /**
     * target must be a t_2, as set by getInstance. The result is true only when an active network
     * exists and is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ((t_2) target).getSystemService("connectivity");
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Failure callback. Kinds 7 and 14 show the message, then fall back to locally stored data.
     * Any kind other than 4, 7, 8 and 14 treats target as a LateListFragment.
     */
    @Override
    public void e(w4.d_2 call, Throwable throwable) {
        switch (kind) {
            case 4: {
                S3.f_2.f(call, "call");
                SignInActivity activity = (SignInActivity) target;
                Dialog dialog = activity.progressDialog;
                S3.f_2.c(dialog);
                // Dismissed only while showing, so a dialog that is already closed is left alone.
                if (dialog.isShowing()) {
                    Dialog shownDialog = activity.progressDialog;
                    S3.f_2.c(shownDialog);
                    shownDialog.dismiss();
                }
                View view = activity.rootView;
                S3.f_2.c(view);
                N2.i_2.f(view, 2131951700);
                return;
            }
            case 7: {
                AdviceListFragment fragment = (AdviceListFragment) target;
                N2.i_2.f(fragment.emptyView, 2131951700);
                fragment.loadLocalAdvice();
                fragment.hideProgress();
                return;
            }
            case 8: {
                ChatFragment fragment = (ChatFragment) target;
                fragment.hideProgress();
                Toast.makeText(fragment.L(), 2131951700, 0).show();
                return;
            }
            case 14: {
                AbsenceListFragment fragment = (AbsenceListFragment) target;
                N2.i_2.f(fragment.emptyView, 2131951700);
                fragment.loadFromLocal();
                fragment.dismissProgress();
                return;
            }
            default: {
                LateListFragment fragment = (LateListFragment) target;
                N2.i_2.f(fragment.emptyView, 2131951700);
                fragment.loadFromLocal();
                return;
            }
        }
    }

    /**
     * The selection has one placeholder, so selectionArgs should hold exactly one value. Callers
     * must handle a null cursor, which comes back when there is no client or the query throws
     * RemoteException.
     */
    @Override
    public Cursor f(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Copies the stream to file in chunks of 65536 bytes. The buffer is borrowed from the pool and
     * returned in finally on every path. It returns true only if every chunk was written and the
     * first close succeeded. On failure the file may be left partly written.
     */
    @Override
    public boolean g(Object data, File file, U0.i_2 options) {
        InputStream input = (InputStream) data;
        X0.f_2 arrayPool = (X0.f_2) target;
        byte[] buffer = (byte[]) arrayPool.d(byte[].class, 65536);
        boolean success = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // The close in finally repeats this one. Closing an already closed FileOutputStream
            // has no effect.
            output.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so failures are logged only when debug logging is enabled for
            // this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            arrayPool.h(buffer);
        }
        return success;
    }

    /**
     * Kind 26 needs an AssetManager target and kind 27 a B_2. Every other kind needs a Resources
     * target and uses the Uri-to-InputStream loader from factory.
     */
    @Override
    public r_2 h(a1.y_2 factory) {
        switch (kind) {
            case 26: {
                AssetManager assetManager = (AssetManager) target;
                return new a1.b_2(assetManager, 0, this);
            }
            case 27: {
                B_2 loaderTarget = (B_2) target;
                return new a1.c_2(1, loaderTarget);
            }
            default: {
                r_2 uriLoader = factory.b(Uri.class, InputStream.class);
                Resources resources = (Resources) target;
                return new a1.b_2(resources, uriLoader);
            }
        }
    }

    @Override
    public void i(Uri uri) {
        I2.e.k((ContentInfo.Builder) target, uri);
    }

    /**
     * position must be a valid index into the fragment's items. An image value of the literal text
     * "null" means there is no attachment, and the item opens as text.
     */
    @Override
    public void onItemSelected(int position) {
        switch (kind) {
            case 9: {
                MessageFragment fragment = (MessageFragment) target;
                LocalizedItem item = (LocalizedItem) fragment.items.get(position);
                if (!item.image.equals("null")) {
                    String image = item.image;
                    // The extension test takes the last three characters and is case-sensitive.
                    // For example "a.pdf" opens PdfActivity, while "a.PDF" and "a.png" open the
                    // image view. An image name shorter than three characters throws
                    // StringIndexOutOfBoundsException.
                    if (!image.substring(image.length() - 3).equals("pdf")) {
                        Intent intent = new Intent(fragment.i(), ContentImageActivity.class);
                        intent.putExtra("img_url", ApiUrls.messageImageUrl + item.image);
                        intent.putExtra("img_name", item.image);
                        intent.putExtra("news", "");
                        intent.putExtra("date", item.date);
                        intent.putExtra("title", item.title);
                        intent.putExtra("id", item.id);
                        // The type extra differs per list: 3 for messages, 1 for news, 4 for
                        // notes.
                        intent.putExtra("type", 3);
                        fragment.R(intent);
                        fragment.g().overridePendingTransition(2130772013, 2130772016);
                    } else {
                        Intent intent = new Intent(fragment.i(), PdfActivity.class);
                        intent.putExtra("img_url", ApiUrls.messagePdfUrl + item.image);
                        intent.putExtra("img_name", item.image);
                        intent.putExtra("news", "");
                        intent.putExtra("date", item.date);
                        intent.putExtra("title", item.title);
                        intent.putExtra("id", item.id);
                        intent.putExtra("type", 3);
                        fragment.R(intent);
                        fragment.g().overridePendingTransition(2130772013, 2130772016);
                    }
                } else {
                    Intent intent = new Intent(fragment.i(), ContentTextActivity.class);
                    intent.putExtra("news", "");
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    fragment.R(intent);
                    fragment.g().overridePendingTransition(2130772013, 2130772016);
                }
                return;
            }
            case 10: {
                NewsFragment fragment = (NewsFragment) target;
                LocalizedItem item = (LocalizedItem) fragment.items.get(position);
                if (!item.image.equals("null")) {
                    Intent intent = new Intent(fragment.i(), ContentImageActivity.class);
                    intent.putExtra("img_url", ApiUrls.newsImageUrl + item.image);
                    intent.putExtra("img_name", item.image);
                    intent.putExtra("news", item.content);
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    intent.putExtra("type", 1);
                    fragment.R(intent);
                    fragment.g().overridePendingTransition(2130772013, 2130772016);
                } else {
                    Intent intent = new Intent(fragment.i(), ContentTextActivity.class);
                    intent.putExtra("news", item.content);
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    fragment.R(intent);
                    fragment.g().overridePendingTransition(2130772013, 2130772016);
                }
                return;
            }
            // Any kind other than 9 and 10 treats target as a NoteFragment. Note intents carry no
            // "news" extra.
            default: {
                NoteFragment fragment = (NoteFragment) target;
                LocalizedItem item = (LocalizedItem) fragment.items.get(position);
                if (!item.image.equals("null")) {
                    Intent intent = new Intent(fragment.i(), ContentImageActivity.class);
                    intent.putExtra("img_url", ApiUrls.noteImageUrl + item.image);
                    intent.putExtra("img_name", item.image);
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    intent.putExtra("type", 4);
                    fragment.R(intent);
                    fragment.g().overridePendingTransition(2130772013, 2130772016);
                } else {
                    Intent intent = new Intent(fragment.i(), ContentTextActivity.class);
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    fragment.R(intent);
                    fragment.g().overridePendingTransition(2130772013, 2130772016);
                }
                return;
            }
        }
    }

    @Override
    public void k(int flags) {
        I2.e.j((ContentInfo.Builder) target, flags);
    }

    /**
     * Kind 1 acts only when the insets differ from those already stored, and then requests a new
     * layout. Drawing is skipped only when d() is zero and the layout has no background.
     */
    @Override
    public u0_2 l(View view, u0_2 insets) {
        switch (kind) {
            case 1: {
                CoordinatorLayout layout = (CoordinatorLayout) target;
                if (!Objects.equals(layout.s, insets)) {
                    layout.s = insets;
                    boolean hasInset = insets.d() > 0;
                    layout.t = hasInset;
                    layout.setWillNotDraw(!hasInset && layout.getBackground() == null);
                    s0_2 insetsImpl = insets.a;
                    if (!insetsImpl.m()) {
                        int childCount = layout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = layout.getChildAt(i);
                            WeakHashMap viewMap = S_2.a;
                            if (child.getFitsSystemWindows() && ((A.e) child.getLayoutParams()).a != null
                                    && insetsImpl.m()) {
                                break;
                            }
                        }
                    }
                    layout.requestLayout();
                }
                return insets;
            }
            default: {
                // Copies a(), b() and c() into m, n and o before e() runs, so e() sees all three
                // new values.
                int left = insets.a();
                N2.h padding = (N2.h) target;
                padding.m = left;
                padding.n = insets.b();
                padding.o = insets.c();
                padding.e();
                return insets;
            }
        }
    }

    @Override
    public Object m() {
        h1_2 factory = (h1_2) target;
        return new W0.r_2((Z0.e) factory.f, (Z0.e) factory.g, (Z0.e) factory.h, (Z0.e) factory.i,
                (n_2) factory.j, (n_2) factory.k, (D1.j_2) factory.l);
    }

    /**
     * Kind 2 checks that name and context are non-null, then tries each prefix in the order
     * D3.i_2.e yields them. A prefix that throws ClassNotFoundException is skipped. The first
     * non-null view wins, and D3.i_2.b is used only if every prefix fails.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        switch (kind) {
            case 2: {
                S3.f_2.g(name, "name");
                S3.f_2.g(context, "context");
                Iterator iterator = D3.i_2.e.iterator();
                View created = null;
                D3.i_2 inflater = (D3.i_2) target;
                // Try each class prefix until one of them yields a view.
                while (iterator.hasNext()) {
                    String prefix = (String) iterator.next();
                    try {
                        created = inflater.createView(name, prefix, attrs);
                        if (created != null) {
                            break;
                        }
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                return created == null ? D3.i_2.b(inflater, name, attrs) : created;
            }
            default:
                S3.f_2.g(name, "name");
                S3.f_2.g(context, "context");
                return ((LayoutInflater.Factory2) target).onCreateView(parent, name, context, attrs);
        }
    }

    @Override
    public com.bumptech.glide.load.data.e p(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.k_2(assetManager, path, 0);
    }

    /**
     * target must be a t_2, as set by getInstance, because it is used as the dialog's Context.
     */
    public void showConfirmDialog() {
        Context context = (t_2) target;
        new AlertDialog.Builder(context).setTitle(context.getString(2131951861))
                .setPositiveButton(android.R.string.ok, new DialogPositiveListener(this))
                .setNegativeButton(context.getString(android.R.string.no), new DialogNegativeListener()).create().show();
    }

    /**
     * The failure is stored only when b succeeds against a current value of null. If it fails, the
     * future keeps its existing result and s.h.c is not called.
     */
    public void setException(Exception exception) {
        W2.h future = (W2.h) target;
        s.c_2 failure = new s.c_2(exception);
        if (s.h.k.b(future, null, failure)) {
            s.h.c(future);
        }
    }

    /**
     * Response callback for the same kinds as e(). Any kind other than 4, 7, 8 and 14 treats
     * target as a LateListFragment.
     */
    @Override
    public void u(w4.d_2 call, O_2 response) {
        DatabaseProvider databaseProvider = AppDatabase.dbHolder;
        switch (kind) {
            case 4: {
                S3.f_2.f(call, "call");
                SignInActivity activity = (SignInActivity) target;
                Dialog dialog = activity.progressDialog;
                S3.f_2.c(dialog);
                if (dialog.isShowing()) {
                    Dialog shownDialog = activity.progressDialog;
                    S3.f_2.c(shownDialog);
                    shownDialog.dismiss();
                }
                try {
                    try {
                        C_2 body = (C_2) response.b;
                        // A null body becomes the text "null", which JSONObject rejects. That
                        // lands in the JSONException branch, not the IOException one.
                        String bodyText = String.valueOf(body != null ? body.q() : null);
                        JSONObject object = new JSONObject(bodyText);
                        if (object.getBoolean("status")) {
                            String data = object.getString("data");
                            S3.f_2.e(data, "getString(...)");
                            JSONArray array = new JSONArray(data);
                            Intent intent = new Intent(activity, StartActivity.class);
                            // Existing users are deleted before the insert, so at most the one
                            // signed-in user from this response is stored.
                            databaseProvider.getDatabase(activity).userDao().deleteAll();
                            // Only the first element of data is used. An empty array throws
                            // JSONException and shows the same message as a false status.
                            String fullName = array.getJSONObject(0).getString("FullName");
                            String guid = array.getJSONObject(0).getString("GUID");
                            String gender = array.getJSONObject(0).getString("Gender");
                            Boolean signedIn = Boolean.TRUE;
                            User user = new User(null, fullName, guid, gender, null, signedIn);
                            databaseProvider.getDatabase(activity).userDao().insert(user);
                            AppDatabaseHolder holder = activity.apiClient;
                            S3.f_2.c(holder);
                            holder.saveUser(user);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            View view = activity.rootView;
                            S3.f_2.c(view);
                            N2.i_2.f(view, 2131951699).g();
                        }
                    } catch (JSONException e) {
                        View view = activity.rootView;
                        S3.f_2.c(view);
                        N2.i_2.f(view, 2131951699).g();
                    }
                } catch (IOException e) {
                    View view = activity.rootView;
                    S3.f_2.c(view);
                    N2.i_2.f(view, 2131951700);
                }
                return;
            }
            case 7: {
                AdviceListFragment fragment = (AdviceListFragment) target;
                fragment.hideProgress();
                fragment.swipeRefresh.setRefreshing(false);
                try {
                    String bodyText = ((C_2) response.b).q();
                    JSONObject object = new JSONObject(bodyText);
                    if (object.getBoolean("status")) {
                        // The old advice rows are removed before the new list is parsed. The
                        // replacement rows are written later by DatabaseInsertTask.
                        fragment.sql = "DELETE FROM advice ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.sql);
                        String data = object.getString("data");
                        JSONArray array = new JSONArray(data);
                        fragment.items = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            (fragment.currentItem = new LocalizedItem()).id = jsonObject.getString("ID");
                            fragment.currentItem.title = jsonObject.getString("Title");
                            fragment.currentItem.date = jsonObject.getString("Date");
                            fragment.currentItem.image = jsonObject.getString("IMG");
                            fragment.currentItem.content = jsonObject.getString("Content");
                            fragment.items.add(fragment.currentItem);
                        }
                        fragment.showList(fragment.items);
                        new DatabaseInsertTask(fragment, array, 0).execute(new Void[0]);
                    } else {
                        fragment.loadLocalAdvice();
                    }
                } catch (Exception ignored) {
                }
                fragment.closeDatabase();
                return;
            }
            case 8: {
                ChatFragment fragment = (ChatFragment) target;
                try {
                    fragment.hideProgress();
                    String bodyText = ((C_2) response.b).q();
                    JSONObject object = new JSONObject(bodyText);
                    if (object.getBoolean("status")) {
                        String data = object.getString("data");
                        JSONArray array = new JSONArray(data);
                        // firstLogInDone is set only when at least one message arrived.
                        if (array.length() != 0) {
                            for (int index = 0; index < array.length(); index++) {
                                JSONObject jsonObject = array.getJSONObject(index);
                                String text = jsonObject.getString("ChatText");
                                String sentAt = jsonObject.getString("ChatSend");
                                Locale locale = Locale.getDefault();
                                // Parsed in the default locale. For example "2024-01-31 13:05:00"
                                // is valid, but a value without seconds throws ParseException,
                                // which the outer catch turns into showError.
                                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).parse(sentAt);
                                // 1 when ChatFrom is present and not JSON null, otherwise 0.
                                int fromOther = !jsonObject.isNull("ChatFrom") ? 1 : 0;
                                String guid = databaseProvider.getDatabase(fragment.i()).userDao().getUser().guid;
                                ChatMessage message = new ChatMessage(text, date, fromOther, guid);
                                // A failed insert is ignored so that the message is still added to
                                // the list.
                                try {
                                    databaseProvider.getDatabase(fragment.i()).chatDao().insert(message);
                                } catch (Exception ignored) {
                                }
                                fragment.addMessage(message);
                            }
                            ((SharedPreferences) fragment.prefsHolder.prefs).edit().putBoolean("firstLogInDone", true).apply();
                        }
                    }
                } catch (Exception e) {
                    fragment.showError();
                }
                return;
            }
            case 14: {
                AbsenceListFragment fragment = (AbsenceListFragment) target;
                fragment.dismissProgress();
                fragment.swipeRefresh.setRefreshing(false);
                try {
                    String bodyText = ((C_2) response.b).q();
                    JSONObject object = new JSONObject(bodyText);
                    if (object.getBoolean("status")) {
                        fragment.sql = "DELETE FROM _absence ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.sql);
                        String data = object.getString("data");
                        JSONArray array = new JSONArray(data);
                        fragment.items = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            (fragment.currentItem = new CardItem()).message = jsonObject.getString("MSG");
                            fragment.currentItem.date = jsonObject.getString("Date");
                            String id = jsonObject.getString("ID");
                            // One SyncThread per received row, started with mode 1, before the
                            // rows are shown.
                            new SyncThread(fragment, id, 1).start();
                            fragment.items.add(fragment.currentItem);
                        }
                        fragment.showList(fragment.items);
                        try {
                            new DatabaseInsertTask(fragment, array, 4).execute(new Void[0]);
                        } catch (Exception ignored) {
                        }
                    } else {
                        fragment.loadFromLocal();
                    }
                } catch (Exception e) {
                    fragment.loadFromLocal();
                }
                fragment.closeDatabase();
                return;
            }
            default: {
                LateListFragment fragment = (LateListFragment) target;
                try {
                    fragment.swipeRefresh.setRefreshing(false);
                    String bodyText = ((C_2) response.b).q();
                    JSONObject object = new JSONObject(bodyText);
                    if (object.getBoolean("status")) {
                        fragment.sql = "DELETE FROM _late ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.sql);
                        String data = object.getString("data");
                        JSONArray array = new JSONArray(data);
                        fragment.items = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            (fragment.currentItem = new CardItem()).message = jsonObject.getString("MSG");
                            fragment.currentItem.date = jsonObject.getString("Date");
                            String id = jsonObject.getString("ID");
                            // Same per-row sync as the absence list, but with mode 3.
                            new SyncThread(fragment, id, 3).start();
                            fragment.items.add(fragment.currentItem);
                        }
                        fragment.showList(fragment.items);
                        // The database is closed before the insert task starts. The closeDatabase
                        // at the end runs on every path, including this one.
                        fragment.closeDatabase();
                        try {
                            new DatabaseInsertTask(fragment, array, 6).execute(new Void[0]);
                        } catch (Exception ignored) {
                        }
                    } else {
                        fragment.loadFromLocal();
                    }
                } catch (Exception e) {
                    fragment.loadFromLocal();
                }
                fragment.closeDatabase();
                return;
            }
        }
    }

    /**
     * The caller must pair kind with a target of the type that kind's methods cast to.
     */
    public ViewActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ViewActionHandler(Context context) {
        kind = 24;
        l_2 helper = new l_2(context, 1);
        target = helper;
    }

    public ViewActionHandler(EditText text) {
        kind = 25;
        target = new AppDatabaseHolder(text);
    }

    public ViewActionHandler() {
        kind = 27;
        target = new B_2(7);
    }

    /**
     * Kind 2 expects a non-null inflater. The check fails here at construction, not later in
     * onCreateView.
     */
    public ViewActionHandler(D3.i_2 inflater) {
        kind = 2;
        S3.f_2.g(inflater, "inflater");
        target = inflater;
    }

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri. f and
     * close both allow for that.
     */
    public ViewActionHandler(Context context, Uri uri) {
        kind = 6;
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public ViewActionHandler(LayoutInflater.Factory2 factory2) {
        kind = 3;
        S3.f_2.g(factory2, "factory2");
        target = factory2;
    }

    /**
     * Kind 12 stores the result of I2.e.f as target for the ContentInfo.Builder methods.
     */
    public ViewActionHandler(ClipData clip, int source) {
        kind = 12;
        target = I2.e.f(clip, source);
    }
}

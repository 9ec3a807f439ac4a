/*
 * Adapts one object to many callback and wrapper roles: the int kind fixed at construction decides
 * how payload is cast and which branch of each interface method runs. Retrofit replies for kinds
 * 3, 4, 5, 11, 13, 14 and 15 go to the screen held in payload, and any other kind is handled as a
 * quiz list. The list branches replace a local table, show the parsed items and pass the raw JSON
 * to a DatabaseInsertTask, falling back to local rows on failure. Other kinds wrap a ContentInfo,
 * an InputContentInfoCompat, a ContentProviderClient, a LayoutInflater or factory, a DrawerLayout,
 * a set or a map. Calling a method meant for another kind casts payload to a type it does not
 * hold, which throws.
 */
package app.network;

import app.ui.handlers.PdfDownloadTask;

import app.database.ApiUrls;
import app.database.DatabaseProvider;
import app.database.UserDao;

import app.followapp.di.ScopedProvider;

import app.adapter.ItemSelectionListener;

import app.session.Session;

import app.content.AdviceListFragment;
import app.content.DatabaseInsertTask;
import app.content.MessageFragment;
import app.content.NewsFragment;
import app.content.NoteFragment;
import app.content.SyncThread;
import app.content.UserListFragment;

import androidx.core.view.WindowInsetsControllerCompat;
import io.github.inflationx.viewpump.FallbackViewCreator;

import app.fragments.LateListFragment;
import app.fragments.QuizListFragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import app.model.CardItem;
import app.model.LocalizedItem;
import app.model.User;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import kotlin.jvm.internal.Intrinsics;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.AnswerActivity;
import com.lanmedex.followapp_core.activity.ContentImageActivity;
import com.lanmedex.followapp_core.activity.PdfActivity;
import com.lanmedex.followapp_core.activity.SignInActivity;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import dao.UserNotificationDao;

import androidx.room.SharedSQLiteStatement;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Multi-purpose holder: `kind` selects the role the instance plays and how `payload` is interpreted.
public class DispatchHolder implements Callback<ResponseBody>, ScopedProvider, ItemSelectionListener, FallbackViewCreator, SwipeRefreshLayout.OnRefreshListener, AccessibilityViewCommand {
    /**
     * Set once per instance and read by every switch below; a value no case matches falls to that
     * switch's default branch, whose cast assumes one particular payload type.
     */
    public final int kind;
    /**
     * Stays null when built through the (int, boolean) constructor; otherwise the constructor for
     * the kind fills it.
     */
    public Object payload;

    /**
     * The caller must pass a payload of the type the methods for this kind cast to, for example a
     * StartActivity for kind 5, or a QuizListFragment for a kind that only the default branches
     * handle.
     */
    public DispatchHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 17 only: payload is the ContentInfo from the ContentInfo constructor, and this getter
     * and the three below delegate straight to it.
     */
    public ClipData getClip() {
        return ((ContentInfo) this.payload).getClip();
    }

    public int getFlags() {
        return ((ContentInfo) this.payload).getFlags();
    }

    public ContentInfo getContentInfo() {
        return (ContentInfo) this.payload;
    }

    public int getSource() {
        return ((ContentInfo) this.payload).getSource();
    }

    @Override
    public String toString() {
        // Kind 17 prints the wrapped ContentInfo's own text inside the braces; every other kind
        // falls back to Object's class-and-hash form.
        switch (this.kind) {
            case 17:
                return "ContentInfoCompat{" + this.payload + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Expects payload to be the HashSet made by the (int) constructor for kinds other than 22 and
     * 28. Collections.unmodifiableSet returns a view backed by the live set, not a copy, so later
     * additions show through it; the lock is held only while the view is created.
     */
    public Set snapshotSet() {
        Set unmodifiableSet;
        HashSet set = (HashSet) this.payload;
        synchronized (set) {
            unmodifiableSet = Collections.unmodifiableSet(set);
        }
        return unmodifiableSet;
    }

    /**
     * Both lookups return null for every index, so no node is offered for any page or tab.
     */
    public AccessibilityNodeInfoCompat getPageAt(int index) {
        return null;
    }
    public AccessibilityNodeInfoCompat getTabAt(int index) {
        return null;
    }
    @Override
    public Object get() {
        // Kind 8 returns payload as it is. Any other kind expects payload to be another
        // DispatchHolder whose own payload is a Context, and it supplies that Context's package
        // name.
        switch (kind) {
            case 8:
                return this.payload;
            default:
                Object packageName = ((Context) ((DispatchHolder) this.payload).payload).getPackageName();

                // A null package name is refused with an exception rather than returned, so
                // callers of this provider never get null.
                if (packageName == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return packageName;
        }
    }

    public static volatile DispatchHolder instance;

    /**
     * The boolean is not read and payload stays null; queryProvider and close treat a null payload
     * as having no client.
     */
    public DispatchHolder(int kind, boolean noPayload) {
        this.kind = kind;
    }


    /**
     * Allocates the payload the kind needs: 22 gets the platform accessibility provider, 28 an
     * empty HashMap, and every other kind an empty HashSet, which is what snapshotSet expects.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 22:
                // The compat picks the platform provider for the API level itself.
                this.payload = new AccessibilityNodeProviderCompat().getProvider();
                return;
            case 28:
                this.payload = new HashMap();
                return;
            default:
                this.payload = new HashSet();
                return;
        }
    }

    /**
     * Kind 18 stores a WindowInsetsControllerCompat built from this window and view.
     */
    public DispatchHolder(Window window, View view) {
        kind = 18;
        payload = new WindowInsetsControllerCompat(window, view);

    }

    public DispatchHolder(ContentInfo contentInfo) {
        this.kind = 17;
        // Rejects null before storing, so a missing ContentInfo fails here rather than later in
        // the getters or toString.
        Objects.requireNonNull(contentInfo);
        this.payload = contentInfo;
    }

    public DispatchHolder(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        kind = 24;
        // API 25 and up gets an InputContentInfo; older levels keep the same three values in an
        // InputContentInfoCompatBaseImpl.
        this.payload = new InputContentInfoCompat(contentUri, clipDescription, linkUri);
    }

    /**
     * Kind 9: the resolver returns null when no provider answers the URI, and queryProvider and
     * close both allow that. close must be called once the queries are done so the client is
     * released.
     */
    public DispatchHolder(Context context, Uri uri) {
        this.kind = 9;
        this.payload = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only cases 5 and 11 use the database provider, and only case 5 uses hasUsers; it starts
        // true and is cleared when no user row is left or the count fails.
        DatabaseProvider provider = AppDatabase.dbHolder;
        boolean hasUsers = true;
        switch (this.kind) {
            case 3: {
                // Kind 3 does not read the body: Retrofit calls onResponse for any HTTP reply,
                // error codes included, so each reply hides loading, reloads answers and disables
                // submit.
                AnswerActivity activity = (AnswerActivity) this.payload;
                AnswerActivity.hideLoading(activity);
                activity.loadAnswers(false);
                activity.submitButton.setEnabled(false);
                return;
            }
            case 4: {
                PdfActivity pdfActivity = (PdfActivity) this.payload;
                // The name is the starting intent's "title" extra plus ".pdf" inside the cache
                // directory; a missing extras bundle throws here.
                File file = new File(pdfActivity.getCacheDir(),
                        pdfActivity.getIntent().getExtras().getString("title") + ".pdf");
                // A title such as "../x" resolves outside the cache directory; such a file is
                // refused and sent to onFailure, which hides the progress bar and shows the
                // network error.
                if (!isInsideDirectory(pdfActivity.getCacheDir(), file)) {
                    onFailure(call, new IOException("Invalid file name"));
                    return;
                }
                // The download task gets this holder together with the response and the checked
                // target file.
                new PdfDownloadTask(this, response, file).execute();
                return;
            }
            case 5: {
                Log.e("FirebaseMessaging", "DONE");
                StartActivity activity = (StartActivity) this.payload;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                try {
                    // Only a JSON body with "status" true starts the cleanup; false does nothing
                    // beyond dismissing the dialog. A null body, bad JSON or any later exception
                    // ends in the network Snackbar below.
                    if (new JSONObject(response.body().string()).getBoolean("status")) {
                        activity.query = "DELETE FROM chat ;";
                        // The raw SQLite handle on the activity may already be closed, so it is
                        // reopened before the chat table is emptied and closed again after.
                        if (!activity.database.isOpen()) {
                            activity.database = activity.openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
                        }
                        activity.database.execSQL(activity.query);
                        if (activity.database.isOpen()) {
                            activity.database.close();
                        }
                        // Deletes the current user's row with Room's shared delete statement: a
                        // null user id is bound as SQL NULL, the delete runs in its own
                        // transaction, and the statement is released in finally so the shared
                        // instance is returned even when the delete throws.
                        UserDao userDao = provider.getDatabase(activity).userDao();
                        String userId = activity.session.getUserId();
                        AppDatabase userDatabase = userDao.database;
                        // Room throws here on the main thread unless the database was built to
                        // allow main-thread queries.
                        userDatabase.assertNotMainThread();
                        SharedSQLiteStatement userStatement = userDao.deleteStatement;
                        SupportSQLiteStatement userSql = userStatement.acquire();
                        if (userId == null) {
                            userSql.bindNull(1);
                        } else {
                            userSql.bindString(1, userId);
                        }
                        userDatabase.beginTransaction();
                        try {
                            userSql.executeUpdateDelete();
                            userDatabase.setTransactionSuccessful();
                        } finally {
                            userDatabase.endTransaction();
                            userStatement.release(userSql);
                        }
                        // Same steps for the user's notification rows, with the session user id
                        // read again.
                        UserNotificationDao messageDao = provider.getDatabase(activity).userNotificationDao();
                        String messageUserId = activity.session.getUserId();
                        AppDatabase messageDatabase = messageDao.database;
                        messageDatabase.assertNotMainThread();
                        SharedSQLiteStatement messageStatement = messageDao.deleteStatement;
                        SupportSQLiteStatement messageSql = messageStatement.acquire();
                        if (messageUserId == null) {
                            messageSql.bindNull(1);
                        } else {
                            messageSql.bindString(1, messageUserId);
                        }
                        messageDatabase.beginTransaction();
                        try {
                            messageSql.executeUpdateDelete();
                            messageDatabase.setTransactionSuccessful();
                        } finally {
                            messageDatabase.endTransaction();
                            messageStatement.release(messageSql);
                        }
                        // Cleared before choosing the next screen, so both outcomes below leave
                        // the flag false.
                        activity.session.preferences.edit().putBoolean("firstLogInDone", false).apply();
                        try {
                            // A count of 0, or a count that throws, sends the app to sign-in; a
                            // count of 2 keeps the session and shows the user list.
                            if (provider.getDatabase(activity).userDao().count() <= 0) {
                                hasUsers = false;
                            }
                        } catch (Exception e) {
                            hasUsers = false;
                        }
                        if (!hasUsers) {
                            // No user left: clear the session and go back to sign-in.
                            Session session = activity.session;
                            session.preferences.edit().clear().apply();
                            Context context = session.context;
                            // NEW_TASK lets the start work from the session's Context even when it
                            // is not an Activity; CLEAR_TOP removes activities above an existing
                            // SignInActivity.
                            Intent intent = new Intent(context, SignInActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            // Other local users remain: the stored name is blanked, and the user
                            // list replaces whatever is in contentFrame.
                            activity.session.preferences.edit().putString("name", "").apply();
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.contentFrame, new UserListFragment(), null);
                            transaction.commit();
                        }
                    }
                } catch (Exception e) {
                    // Every failure inside the cleanup lands here, not just network ones, and
                    // shows the network error.
                    Snackbar.make(activity.rootView, R.string.error_network, Snackbar.LENGTH_LONG).show();
                }
                return;
            }
            case 11: {
                // Kind 11: a sign-in reply for the user list screen.
                UserListFragment fragment = (UserListFragment) this.payload;
                if (fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                try {
                    // Expects "status" and, when it is true, a "data" string that holds a JSON
                    // array; only the first element is read.
                    JSONObject reply = new JSONObject(response.body().string());
                    if (reply.getBoolean("status")) {
                        String data = reply.getString("data");
                        JSONArray jsonArray = new JSONArray(data);

                        try {
                            // An empty array or a missing key makes this throw; the inner catch
                            // then shows the exception's own message instead of the login error.
                            User user = new User(null, jsonArray.getJSONObject(0).getString("FullName"),
                                    jsonArray.getJSONObject(0).getString("GUID"),
                                    jsonArray.getJSONObject(0).getString("Gender"), null, true);
                            // The other local users stay: they are only signed out before the
                            // parsed user is inserted as the signed-in one.
                            provider.getDatabase(fragment.getActivity()).userDao().clearSignIn();
                            provider.getDatabase(fragment.getActivity()).userDao().insert(user);
                            fragment.session.setUser(user);
                            // StartActivity opens only after the user is stored and set on the
                            // session, so the next screen finds it.
                            Intent intent = new Intent(fragment.getActivity(), StartActivity.class);
                            fragment.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A false status and an unreadable body give the same login error.
                        Toast.makeText(fragment.getActivity(), R.string.error_login, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), R.string.error_login, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 13: {
                // Kinds 13, 14, 15 and the default share one flow: stop the dialog and the refresh
                // spinner, parse the reply, and on a false status or any exception show local rows
                // instead. On success the local table is emptied, the parsed items are shown, and
                // the raw array goes to DatabaseInsertTask.
                MessageFragment fragment = (MessageFragment) this.payload;
                fragment.hideDialog();
                fragment.refreshLayout.setRefreshing(false);
                // Both the break-out paths and the success path reach closeDatabase below, after
                // the labelled block.
                messages: {
                    JSONArray jsonArray;
                    try {
                        String data;
                        JSONObject reply = new JSONObject(response.body().string());
                        if (!reply.getBoolean("status")) {
                            fragment.loadLocal();
                            break messages;
                        }
                        // The table is opened and emptied before the reply's data is parsed.
                        fragment.statement = "DELETE FROM _massage ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.statement);
                        data = reply.getString("data");
                        jsonArray = new JSONArray(data);
                        fragment.items = new ArrayList<LocalizedItem>();
                        // Each element needs "ID", "MSG", "Date" and "IMG"; a three-element array
                        // gives three items, but one missing key throws, and the whole list falls
                        // back to local rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            fragment.item = new LocalizedItem();
                            fragment.item.id = jsonObject.getString("ID");
                            fragment.item.title = jsonObject.getString("MSG");
                            fragment.item.date = jsonObject.getString("Date");
                            fragment.item.image = jsonObject.getString("IMG");

                            fragment.items.add(fragment.item);
                        }
                        fragment.showItems(fragment.items);
                    } catch (Exception e) {
                        fragment.loadLocal();
                        break messages;
                    }

                    // Insert type 1 stores the same array for this table; an exception while
                    // starting the task is ignored because the items are already on screen.
                    try {
                        new DatabaseInsertTask(fragment, jsonArray, 1).execute();
                    } catch (Exception e) {
                    }
                }

                fragment.closeDatabase();
                return;
            }
            case 14: {
                // Kind 14 follows the kind 13 flow on the news table, also reads "Title" and
                // "Content", and uses insert type 2.
                NewsFragment fragment = (NewsFragment) this.payload;
                fragment.hideDialog();
                fragment.refreshLayout.setRefreshing(false);
                news: {
                    JSONArray jsonArray;
                    try {
                        String data;
                        JSONObject reply = new JSONObject(response.body().string());
                        if (!reply.getBoolean("status")) {
                            fragment.loadLocal();
                            break news;
                        }
                        fragment.statement = "DELETE FROM news ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.statement);
                        data = reply.getString("data");
                        jsonArray = new JSONArray(data);
                        fragment.items = new ArrayList<LocalizedItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            fragment.item = new LocalizedItem();
                            fragment.item.id = jsonObject.getString("ID");
                            fragment.item.title = jsonObject.getString("Title");
                            fragment.item.date = jsonObject.getString("Date");
                            fragment.item.image = jsonObject.getString("IMG");
                            fragment.item.content = jsonObject.getString("Content");

                            fragment.items.add(fragment.item);
                        }
                        fragment.showItems(fragment.items);
                    } catch (Exception e) {
                        fragment.loadLocal();
                        break news;
                    }

                    try {
                        new DatabaseInsertTask(fragment, jsonArray, 2).execute();
                    } catch (Exception e) {
                    }
                }

                fragment.closeDatabase();
                return;
            }
            case 15: {
                // Kind 15 follows the same flow on the note table with insert type 3.
                NoteFragment fragment = (NoteFragment) this.payload;
                fragment.hideDialog();
                fragment.refreshLayout.setRefreshing(false);
                fragment.hideDialog();
                fragment.refreshLayout.setRefreshing(false);
                notes: {
                    JSONArray jsonArray;
                    try {
                        String data;
                        JSONObject reply = new JSONObject(response.body().string());
                        if (!reply.getBoolean("status")) {
                            fragment.loadLocal();
                            break notes;
                        }
                        fragment.statement = "DELETE FROM note ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.statement);
                        data = reply.getString("data");
                        jsonArray = new JSONArray(data);
                        fragment.items = new ArrayList<LocalizedItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            fragment.item = new LocalizedItem();
                            fragment.item.id = jsonObject.getString("ID");
                            fragment.item.title = jsonObject.getString("MSG");
                            fragment.item.date = jsonObject.getString("Date");
                            fragment.item.image = jsonObject.getString("IMG");

                            // Each note also starts its own SyncThread for its ID, with 0 as the
                            // last argument, so one thread runs per item alongside the list.
                            String id = jsonObject.getString("ID");
                            new SyncThread(fragment, id, 0).start();
                            fragment.items.add(fragment.item);
                        }
                        fragment.showItems(fragment.items);
                    } catch (Exception e) {
                        fragment.loadLocal();
                        break notes;
                    }

                    try {
                        new DatabaseInsertTask(fragment, jsonArray, 3).execute();
                    } catch (Exception e) {
                    }
                }

                fragment.closeDatabase();
                return;
            }
            default: {
                // Any kind without its own case is handled as the quiz list; it follows the same
                // flow on the _quiz table with insert type 7.
                QuizListFragment fragment = (QuizListFragment) this.payload;
                fragment.dismissProgress();
                fragment.swipeRefresh.setRefreshing(false);
                quizzes: {
                    JSONArray jsonArray;
                    try {
                        String data;
                        JSONObject reply = new JSONObject(response.body().string());
                        if (!reply.getBoolean("status")) {
                            fragment.loadFromLocal();
                            break quizzes;
                        }
                        fragment.deleteQuery = "DELETE FROM _quiz ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.deleteQuery);
                        data = reply.getString("data");
                        jsonArray = new JSONArray(data);
                        fragment.items = new ArrayList<CardItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Quiz cards keep only title and date; the ID is passed only to the
                            // SyncThread, started with 3 as its last argument.
                            fragment.currentItem = new CardItem();
                            fragment.currentItem.title = jsonObject.getString("MSG");
                            fragment.currentItem.date = jsonObject.getString("Date");


                            String id = jsonObject.getString("ID");
                            new SyncThread(fragment, id, 3).start();
                            fragment.items.add(fragment.currentItem);
                        }
                        fragment.showList(fragment.items);
                    } catch (Exception e) {
                        fragment.loadFromLocal();
                        break quizzes;
                    }

                    try {
                        new DatabaseInsertTask(fragment, jsonArray, 7).execute();
                    } catch (Exception e) {
                    }
                }

                fragment.closeDatabase();
                return;
            }
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before the compare. The separator added
     * to the base stops a sibling passing as inside: with dir /data/cache,
     * "/data/cache2/a.pdf".startsWith("/data/cache/") is false. A path that cannot be resolved
     * counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        switch (this.kind) {
            case 3:
                AnswerActivity.hideLoading((AnswerActivity) this.payload);
                return;
            case 4: {
                PdfActivity pdfActivity = (PdfActivity) this.payload;
                // runOnUiThread posts the hide to the UI thread whatever thread calls this,
                // including the rejected-file path from onResponse.
                pdfActivity.runOnUiThread(() -> pdfActivity.progressBar.setVisibility(View.GONE));
                Toast.makeText(pdfActivity, R.string.error_network, Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                StartActivity activity = (StartActivity) this.payload;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Log.e("FirebaseMessaging", "EROOR");
                Snackbar.make(activity.rootView, R.string.error_network, Snackbar.LENGTH_LONG).show();
                return;
            }
            case 11: {
                UserListFragment fragment = (UserListFragment) this.payload;
                // The error shows first; the dialog is dismissed only if it is still showing.
                Toast.makeText(fragment.getActivity(), R.string.error_network, Toast.LENGTH_SHORT).show();
                if (fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                    return;
                }
                return;
            }
            case 13: {
                MessageFragment fragment = (MessageFragment) this.payload;
                // Each list kind anchors its Snackbar on its own placeholder or empty view, then
                // loads local rows.
                Snackbar.make((fragment.placeholder), R.string.error_network, Snackbar.LENGTH_LONG).show();
                fragment.loadLocal();
                fragment.hideDialog();
                return;
            }
            case 14: {
                NewsFragment fragment = (NewsFragment) this.payload;
                Snackbar.make((fragment.emptyView), R.string.error_network, Snackbar.LENGTH_LONG).show();
                fragment.loadLocal();
                fragment.hideDialog();
                return;
            }
            case 15: {
                NoteFragment fragment = (NoteFragment) this.payload;
                Snackbar.make((fragment.placeholder), R.string.error_network, Snackbar.LENGTH_LONG).show();
                fragment.loadLocal();
                fragment.hideDialog();
                return;
            }
            default: {
                QuizListFragment fragment = (QuizListFragment) this.payload;
                Snackbar.make((fragment.emptyView), R.string.error_network, Snackbar.LENGTH_LONG).show();
                fragment.loadFromLocal();
                fragment.dismissProgress();
                return;
            }
        }
    }

    /**
     * Kind 1: the inflater's own onCreateView builds the views; a null inflater throws at once.
     */
    public DispatchHolder(LayoutInflater appInflater) {
        kind = 1;
        Intrinsics.checkNotNullParameter(appInflater, "inflater");
        payload = appInflater;
    }

    /**
     * Kind 2: an existing LayoutInflater.Factory builds the views; a null factory throws at once.
     */
    public DispatchHolder(LayoutInflater.Factory factory) {
        kind = 2;
        Intrinsics.checkNotNullParameter(factory, "factory");
        payload = factory;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Both kinds check only name and context for null before delegating.
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(context, "context");
                // A class that cannot be found gives no view, as in ViewPump's superOnCreateView.
                try {
                    return ((LayoutInflater) this.payload).onCreateView(context, parent, name, attrs);
                } catch (ClassNotFoundException e) {
                    return null;
                }
            default:
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(context, "context");
                // Every kind other than 1 is cast to a factory, which may return null for a name
                // it does not handle.
                return ((LayoutInflater.Factory) this.payload).onCreateView(name, context, attrs);
        }
    }

    /**
     * Kind 9 only. Queries with the fixed selection "query = ?", so query supplies the value for
     * that one placeholder, with no sort order or cancellation signal. Returns null when no client
     * was acquired or the provider call fails with RemoteException; the caller must close any
     * Cursor it gets back.
     */
    public Cursor queryProvider(Uri uri, String[] projection, String[] query) {
        ContentProviderClient conClient = (ContentProviderClient) this.payload;
        if (conClient == null) {
            return null;
        }
        try {
            return conClient.query(uri, projection, "query = ?", query, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void onRefresh() {
        // Payload is a LateListFragment: with a network it reloads from the server, otherwise it
        // warns and shows local rows.
        LateListFragment fragment = (LateListFragment) this.payload;
        if (fragment.connectivity.isNetworkAvailable()) {
            fragment.loadFromServer();
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.not_connected_net), Toast.LENGTH_SHORT).show();
            fragment.loadFromLocal();
        }
    }

    /**
     * Only a view that still has a parent is hidden, but the bar is dismissed either way.
     */
    public void hideView(View view) {
        // payload must be the bar shown for this view.
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((BaseTransientBottomBar) payload).dismiss();
    }

    /**
     * Every action is reported as not handled.
     */
    public boolean onPerformAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public void onItemSelected(int index) {
        // index must be a valid position in fragment.items, and the element there must be a
        // LocalizedItem. The image URL is the advice upload base followed by the stored file name,
        // and the item's fields go along as extras with type 2.
        AdviceListFragment fragment = (AdviceListFragment) this.payload;
        LocalizedItem item = (LocalizedItem) fragment.items.get(index);
        Intent intent = new Intent(fragment.getContext(), ContentImageActivity.class);
        intent.putExtra("img_url", ApiUrls.adviceUploadUrl + item.image);
        intent.putExtra("img_name", item.image);
        intent.putExtra("news", item.content);
        intent.putExtra("date", item.date);
        intent.putExtra("title", item.title);
        intent.putExtra("id", item.id);
        intent.putExtra("type", 2);
        fragment.startActivity(intent);
        // Called right after startActivity so the transition applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        DrawerLayout drawerLayout = (DrawerLayout) this.payload;
        int closed;
        // Throws NullPointerException here when payload is null, before any drawer call.
        drawerLayout.getClass();
        // Returns true only when closeDrawer(view, true) has run, which needs isDrawerOpen(view) to hold and getDrawerLockMode(view)
        // not to be 2.
        if (!drawerLayout.isDrawerOpen(view) || drawerLayout.getDrawerLockMode(view) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            closed = 0;
        } else {
            drawerLayout.closeDrawer(view, true);
            closed = 1;
        }
        return closed != 0;
    }

    /**
     * Releases the client from the Context/Uri constructor; a null payload does nothing.
     */
    public void close() {
        ContentProviderClient conClient = (ContentProviderClient) this.payload;
        if (conClient != null) {
            conClient.release();
        }
    }

}

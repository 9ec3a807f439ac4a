package app.network;

import C.OnUiAction;

import C3.ClipSource;

import D1.ValueHolder;

import D3.AppInflater;
import D3.DependencyPair;

import E0.PdfDownloadTask;

import F0.ApiUrls;
import F0.DatabaseProvider;
import F0.SharedDeleteOrUpdateStatement;
import F0.UserDao;

import F1.ScopedProvider;

import G0.ItemSelectionListener;

import H0.SessionManager;

import K.ProviderClient;

import L0.AdviceListFragment;
import L0.DatabaseInsertTask;
import L0.MessageFragment;
import L0.NewsFragment;
import L0.NoteFragment;
import L0.SyncThread;
import L0.UserListFragment;

import N.BaseWindowController;
import N.ViewDelegate;
import N.WindowControllerApi26;
import N.WindowControllerApi30;

import N0.LateListFragment;
import N0.QuizListFragment;

import N2.BottomBar;
import N2.Toaster;

import O.NodeInfo;
import O.NodeProviderApi26;
import O.NodeProviderBase;
import O.ViewCommand;

import O0.CardItem;
import O0.LocalizedItem;
import O0.User;

import S.ContentUriInfo;

import S1.ResultLogger;

import S3.ParameterChecks;

import W0.State;
import W0.StateSource;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.lanmedex.followapp_core.activity.AnswerActivity;
import com.lanmedex.followapp_core.activity.ContentImageActivity;
import com.lanmedex.followapp_core.activity.PdfActivity;
import com.lanmedex.followapp_core.activity.SignInActivity;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.adapter.AppDatabase_Impl;

import d0.FragmentManager;
import d0.FragmentTransaction;

import h4.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import n3.MessageDao;

import o0.SharedStatement;

import org.json.JSONArray;
import org.json.JSONObject;

import r1.Producer;

import s0.SqlStatement;

import u0.LifecycleOwner;

import w4.ReflectionCache;
import w4.Response;
import w4.ResponseCallback;

// Multi-purpose holder: `kind` selects the role the instance plays and how `payload` is interpreted.
public class DispatchHolder implements ClipSource, ResponseCallback, ScopedProvider, ProviderClient, ItemSelectionListener, ViewDelegate, LifecycleOwner, Producer, ViewCommand {
    /**
     * Selects the role. Each method casts payload to the type its kind needs, so calling a method
     * meant for another kind throws ClassCastException.
     */
    public final int kind;
    public Object payload;

    public DispatchHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public State createState() {
        // Payload must be a DependencyPair whose first is a StateSource and whose second is a
        // ValueHolder.
        DependencyPair pair = (DependencyPair) this.payload;
        return new State((StateSource) pair.first, (ValueHolder) pair.second);
    }

    @Override
    public ClipData getClip2() {
        // The ContentInfo accessors need a ContentInfo payload, as set by the kind 17 constructor.
        return ((ContentInfo) this.payload).getClip();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.payload).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.payload;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.payload).getSource();
    }

    @Override
    public String toString() {
        // Only kind 17 wraps its payload in the ContentInfoCompat form; every other kind uses the
        // default Object text.
        switch (this.kind) {
            case 17:
                return "ContentInfoCompat{" + this.payload + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Payload must be a HashSet, as the int constructor sets for kinds other than 22 and 28. The
     * result is a read-only view, not a copy: it shows later changes to the set, and the lock is
     * held only while the view is made.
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
     * Always returns null, whatever the index.
     */
    public NodeInfo getPageAt(int i) {
        return null;
    }
    public NodeInfo getTabAt(int i) {
        return null;
    }
    @Override
    public Object get() {
        // Kind 8 hands back the payload unchanged. Every other kind needs a DispatchHolder payload
        // whose own payload is a Context, and returns that context's package name.
        switch (kind) {
            case 8:
                return this.payload;
            default:
                Object provide = ((Context) ((DispatchHolder) this.payload).payload).getPackageName();

                // A null package name fails here rather than reaching the caller.
                if (provide == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provide;
        }
    }

    public static volatile DispatchHolder instance;

    /**
     * Sets only kind; payload stays null until assigned.
     */
    public DispatchHolder(int i, boolean b) {
        this.kind = i;
    }


    /**
     * The argument is stored as kind, not used as a size. Kind 22 picks a node provider by API
     * level, kind 28 gets a HashMap, and all other kinds get the HashSet that snapshotSet reads.
     */
    public DispatchHolder(int capacity) {
        this.kind = capacity;
        switch (capacity) {
            case 22:
                if (Build.VERSION.SDK_INT >= 26) {
                    this.payload = new NodeProviderApi26(this);
                    return;
                }
                this.payload = new NodeProviderBase(this);
                return;
            case 28:
                this.payload = new HashMap();
                new HashMap();
                return;
            default:
                this.payload = new HashSet();
                return;
        }
    }

    public DispatchHolder(Window window, View view) {
        // The window controller depends on API level: 30 and up wraps the insets controller and
        // also gets the window, 26 to 29 gets the API 26 controller, and older levels the base
        // one.
        kind = 18;
        ResultLogger res = new ResultLogger(view);
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            WindowControllerApi30 controller = new WindowControllerApi30(window.getInsetsController(), res);
            controller.window = window;
            payload = controller;
        } else if (i >= 26) {
            payload = new WindowControllerApi26(window, res);
        } else {
            payload = new BaseWindowController(window, res);
        }

    }

    public DispatchHolder(ContentInfo contentInfo) {
        this.kind = 17;
        // A null ContentInfo fails here instead of later in the accessors.
        Objects.requireNonNull(contentInfo);
        this.payload = contentInfo;
    }

    public DispatchHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        Object m;
        kind = 24;
        // API 25 and up gets a ContentUriInfo; older levels keep the same three values in a
        // ValueHolder.
        if (Build.VERSION.SDK_INT >= 25) {
            m = new ContentUriInfo(uri, clipDescription, uri2);
        } else {
            m = new ValueHolder(uri, clipDescription, uri2, 9);
        }
        this.payload = m;
    }

    public DispatchHolder(Context context, Uri uri) {
        this.kind = 9;
        // Can be null when no provider answers the URI; queryProvider and close both allow for
        // that. close must be called to release the client.
        this.payload = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    @Override
    public void handleResponse(ReflectionCache reflectionCache, Response response) {
        DatabaseProvider provider = AppDatabase.provider;
        boolean hasUsers = true;
        switch (this.kind) {
            case 3: {
                AnswerActivity activity = (AnswerActivity) this.payload;
                AnswerActivity.hideLoading(activity);
                activity.loadAnswers(false);
                activity.submitButton.setEnabled(false);
                return;
            }
            case 4: {
                PdfActivity pdfActivity = (PdfActivity) this.payload;
                // The file name comes from the "title" extra. It is checked below because a title
                // such as "../x" would resolve outside the cache directory.
                File file = new File(pdfActivity.getCacheDir(),
                        pdfActivity.getIntent().getExtras().getString("title") + ".pdf");
                if (!isInsideDirectory(pdfActivity.getCacheDir(), file)) {
                    // A name that escapes the cache directory goes through the failure path and
                    // starts no download.
                    onFailure(reflectionCache, new IOException("Invalid file name"));
                    return;
                }
                new PdfDownloadTask(this, response, file).execute(new Void[0]);
                return;
            }
            case 5: {
                Log.e("FirebaseMessaging", "DONE");
                StartActivity activity = (StartActivity) this.payload;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                try {
                    // A false status only dismisses the dialog. Any exception in the whole block
                    // ends in the toast at the bottom, and steps already done are not rolled back.
                    if (new JSONObject(((ResponseBody) response.body).string()).getBoolean("status")) {
                        activity.query = "DELETE FROM chat ;";
                        // The database is reopened if it was closed, then closed again after the
                        // delete.
                        if (!activity.database.isOpen()) {
                            activity.database = activity.openOrCreateDatabase("std_mng.db", 0, null);
                        }
                        activity.database.execSQL(activity.query);
                        if (activity.database.isOpen()) {
                            activity.database.close();
                        }
                        UserDao userDao = provider.getDatabase(activity).userDao();
                        String userId = activity.session.getUserId();
                        AppDatabase userDatabase = (AppDatabase_Impl) userDao.database;
                        userDatabase.checkNotMainThread();
                        // The pooled statement is released in finally, so it is returned even when
                        // the delete throws. The transaction commits only if the delete finishes.
                        SharedStatement userStatement = (SharedDeleteOrUpdateStatement) userDao.deleteStatement;
                        SqlStatement userSql = userStatement.acquire();
                        // A null user id is bound as SQL NULL, not as text.
                        if (userId == null) {
                            userSql.bindNull(1);
                        } else {
                            userSql.bindString(1, userId);
                        }
                        userDatabase.beginTransaction();
                        try {
                            userSql.executeUpdateDelete();
                            userDatabase.markTransactionSuccessful();
                        } finally {
                            userDatabase.endTransaction();
                            userStatement.release(userSql);
                        }
                        MessageDao messageDao = provider.getDatabase(activity).messageDao();
                        String messageUserId = activity.session.getUserId();
                        AppDatabase messageDatabase = (AppDatabase_Impl) messageDao.database;
                        messageDatabase.checkNotMainThread();
                        SharedStatement messageStatement = (SharedDeleteOrUpdateStatement) messageDao.deleteStatement;
                        SqlStatement messageSql = messageStatement.acquire();
                        if (messageUserId == null) {
                            messageSql.bindNull(1);
                        } else {
                            messageSql.bindString(1, messageUserId);
                        }
                        messageDatabase.beginTransaction();
                        try {
                            messageSql.executeUpdateDelete();
                            messageDatabase.markTransactionSuccessful();
                        } finally {
                            messageDatabase.endTransaction();
                            messageStatement.release(messageSql);
                        }
                        ((SharedPreferences) activity.session.preferences).edit().putBoolean("firstLogInDone", false).apply();
                        try {
                            // A failed count is treated the same as no users left.
                            if (provider.getDatabase(activity).userDao().count() <= 0) {
                                hasUsers = false;
                            }
                        } catch (Exception e2) {
                            hasUsers = false;
                        }
                        if (!hasUsers) {
                            // No user left: clear the session and go back to sign-in.
                            SessionManager session = activity.session;
                            ((SharedPreferences) session.preferences).edit().clear().apply();
                            Context context = (Context) session.context;
                            Intent intent = new Intent(context, SignInActivity.class);
                            intent.addFlags(67108864);
                            intent.setFlags(268435456);
                            context.startActivity(intent);
                        } else {
                            ((SharedPreferences) activity.session.preferences).edit().putString("name", "").apply();
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
                            transaction.addOperation(2131361956, new UserListFragment(), null, 2);
                            transaction.commit(false);
                        }
                    }
                } catch (Exception e2) {
                    Toaster.make(activity.rootView, 2131951700).show();
                }
                return;
            }
            case 11: {
                UserListFragment fragment = (UserListFragment) this.payload;
                if (fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                try {
                    // Only the first element of "data" is used. An empty array throws inside the
                    // inner try, which shows the exception message instead of the generic toast.
                    JSONObject jSONObject = new JSONObject(((ResponseBody) response.body).string());
                    if (jSONObject.getBoolean("status")) {
                        String dataObject = jSONObject.getString("data");
                        JSONArray jsonArray = new JSONArray(dataObject);

                        try {
                            User user = new User(null, jsonArray.getJSONObject(0).getString("FullName"),
                                    jsonArray.getJSONObject(0).getString("GUID"),
                                    jsonArray.getJSONObject(0).getString("Gender"), null, true);
                            // Local users are replaced, not merged: all rows are deleted before
                            // the one parsed user is inserted.
                            provider.getDatabase(fragment.getActivity()).userDao().deleteAll();
                            provider.getDatabase(fragment.getActivity()).userDao().insert(user);
                            fragment.historyRepository.save(user);
                            Intent intent = new Intent(fragment.getActivity(), StartActivity.class);
                            fragment.startActivity(intent);
                        } catch (Exception e3) {
                            Toast.makeText(fragment.getContext(), e3.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(fragment.getActivity(), 2131951699, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                    Toast.makeText(fragment.getActivity(), 2131951699, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 13: {
                MessageFragment fragment2 = (MessageFragment) this.payload;
                fragment2.hideDialog();
                fragment2.refreshLayout.setRefreshing(false);
                // Breaking out of the label skips the insert task, but closeDatabase below still
                // runs on every path.
                messages: {
                    JSONArray jsonArray;
                    try {
                        String dataObject;
                        JSONObject jSONObject = new JSONObject(((ResponseBody) response.body).string());
                        if (!jSONObject.getBoolean("status")) {
                            fragment2.loadLocal();
                            break messages;
                        }
                        // The table is cleared before the rows are read, so it ends up holding
                        // only what the insert task writes from this response.
                        fragment2.statement = "DELETE FROM _massage ;";
                        fragment2.openDatabase();
                        fragment2.database.execSQL(fragment2.statement);
                        dataObject = jSONObject.getString("data");
                        jsonArray = new JSONArray(dataObject);
                        fragment2.items = new ArrayList<LocalizedItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            fragment2.item = new LocalizedItem();
                            fragment2.item.id = jsonObject.getString("ID");
                            fragment2.item.title = jsonObject.getString("MSG");
                            fragment2.item.date = jsonObject.getString("Date");
                            fragment2.item.image = jsonObject.getString("IMG");

                            fragment2.items.add(fragment2.item);
                        }
                        fragment2.showItems(fragment2.items);
                    } catch (Exception e3) {
                        fragment2.loadLocal();
                        break messages;
                    }

                    try {
                        // Starts after the list is shown. Any error from starting the task is
                        // ignored.
                        new DatabaseInsertTask(fragment2, jsonArray, 1).execute(new Void[0]);
                    } catch (Exception e2) {
                    }
                }

                fragment2.closeDatabase();
                return;
            }
            case 14: {
                NewsFragment fragment3 = (NewsFragment) this.payload;
                fragment3.hideDialog();
                fragment3.refreshLayout.setRefreshing(false);
                news: {
                    JSONArray jsonArray;
                    try {
                        String dataObject;
                        JSONObject jSONObject = new JSONObject(((ResponseBody) response.body).string());
                        if (!jSONObject.getBoolean("status")) {
                            fragment3.loadLocal();
                            break news;
                        }
                        fragment3.statement = "DELETE FROM news ;";
                        fragment3.openDatabase();
                        fragment3.database.execSQL(fragment3.statement);
                        dataObject = jSONObject.getString("data");
                        jsonArray = new JSONArray(dataObject);
                        fragment3.items = new ArrayList<LocalizedItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            fragment3.item = new LocalizedItem();
                            fragment3.item.id = jsonObject.getString("ID");
                            fragment3.item.title = jsonObject.getString("Title");
                            fragment3.item.date = jsonObject.getString("Date");
                            fragment3.item.image = jsonObject.getString("IMG");
                            fragment3.item.content = jsonObject.getString("Content");

                            fragment3.items.add(fragment3.item);
                        }
                        fragment3.showItems(fragment3.items);
                    } catch (Exception e3) {
                        fragment3.loadLocal();
                        break news;
                    }

                    try {
                        new DatabaseInsertTask(fragment3, jsonArray, 2).execute(new Void[0]);
                    } catch (Exception e2) {
                    }
                }

                fragment3.closeDatabase();
                return;
            }
            case 15: {
                NoteFragment fragment4 = (NoteFragment) this.payload;
                fragment4.hideDialog();
                fragment4.refreshLayout.setRefreshing(false);
                fragment4.hideDialog();
                fragment4.refreshLayout.setRefreshing(false);
                notes: {
                    JSONArray jsonArray;
                    try {
                        String dataObject;
                        JSONObject jSONObject = new JSONObject(((ResponseBody) response.body).string());
                        if (!jSONObject.getBoolean("status")) {
                            fragment4.loadLocal();
                            break notes;
                        }
                        fragment4.statement = "DELETE FROM note ;";
                        fragment4.openDatabase();
                        fragment4.database.execSQL(fragment4.statement);
                        dataObject = jSONObject.getString("data");
                        jsonArray = new JSONArray(dataObject);
                        fragment4.items = new ArrayList<LocalizedItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            fragment4.item = new LocalizedItem();
                            fragment4.item.id = jsonObject.getString("ID");
                            fragment4.item.title = jsonObject.getString("MSG");
                            fragment4.item.date = jsonObject.getString("Date");
                            fragment4.item.image = jsonObject.getString("IMG");

                            String id = jsonObject.getString("ID");
                            // One SyncThread starts for each note, keyed by its ID, while the list
                            // is still being built.
                            new SyncThread(fragment4, id, 0).start();
                            fragment4.items.add(fragment4.item);
                        }
                        fragment4.showItems(fragment4.items);
                    } catch (Exception e3) {
                        fragment4.loadLocal();
                        break notes;
                    }

                    try {
                        new DatabaseInsertTask(fragment4, jsonArray, 3).execute(new Void[0]);
                    } catch (Exception e2) {
                    }
                }

                fragment4.closeDatabase();
                return;
            }
            default: {
                QuizListFragment fragment5 = (QuizListFragment) this.payload;
                fragment5.dismissProgress();
                fragment5.swipeRefresh.setRefreshing(false);
                quizzes: {
                    JSONArray jsonArray;
                    try {
                        String dataObject;
                        JSONObject jSONObject = new JSONObject(((ResponseBody) response.body).string());
                        if (!jSONObject.getBoolean("status")) {
                            fragment5.loadFromLocal();
                            break quizzes;
                        }
                        // unusedText holds the delete statement run just below.
                        fragment5.unusedText = "DELETE FROM _quiz ;";
                        fragment5.openDatabase();
                        fragment5.database.execSQL(fragment5.unusedText);
                        dataObject = jSONObject.getString("data");
                        jsonArray = new JSONArray(dataObject);
                        fragment5.items = new ArrayList<CardItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            fragment5.currentItem = new CardItem();
                            fragment5.currentItem.message = jsonObject.getString("MSG");
                            fragment5.currentItem.date = jsonObject.getString("Date");


                            String id = jsonObject.getString("ID");
                            // One SyncThread starts for each quiz, keyed by its ID. The ID is not
                            // stored on the CardItem.
                            new SyncThread(fragment5, id, 4).start();
                            fragment5.items.add(fragment5.currentItem);
                        }
                        fragment5.showList(fragment5.items);
                    } catch (Exception e3) {
                        fragment5.loadFromLocal();
                        break quizzes;
                    }

                    try {
                        new DatabaseInsertTask(fragment5, jsonArray, 7).execute(new Void[0]);
                    } catch (Exception e2) {
                    }
                }

                fragment5.closeDatabase();
                return;
            }
        }
    }

    /**
     * The separator is added so that a sibling such as /cache2/x does not pass as inside /cache.
     * Canonical paths resolve "..". An IOException counts as outside.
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
    public void onFailure(ReflectionCache reflectionCache, Throwable th) {
        switch (this.kind) {
            case 3:
                AnswerActivity.hideLoading((AnswerActivity) this.payload);
                return;
            case 4: {
                PdfActivity pdfActivity = (PdfActivity) this.payload;
                // The UI action is posted to the activity's UI thread, while the toast below is
                // built on the calling thread.
                pdfActivity.runOnUiThread(new OnUiAction(1, this));
                Toast.makeText(pdfActivity, 2131951700, Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                StartActivity activity = (StartActivity) this.payload;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Log.e("FirebaseMessaging", "EROOR");
                Toaster.make(activity.rootView, 2131951700).show();
                return;
            }
            case 11: {
                UserListFragment fragment = (UserListFragment) this.payload;
                Toast.makeText(fragment.getActivity(), 2131951700, Toast.LENGTH_SHORT).show();
                if (fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                    return;
                }
                return;
            }
            case 13: {
                MessageFragment fragment = (MessageFragment) this.payload;
                Toaster.make((fragment.chatList), 2131951700);
                fragment.loadLocal();
                fragment.hideDialog();
                return;
            }
            case 14: {
                NewsFragment fragment = (NewsFragment) this.payload;
                Toaster.make((fragment.empty_view), 2131951700);
                fragment.loadLocal();
                fragment.hideDialog();
                return;
            }
            case 15: {
                NoteFragment fragment = (NoteFragment) this.payload;
                Toaster.make((fragment.empty_view), 2131951700);
                fragment.loadLocal();
                fragment.hideDialog();
                return;
            }
            default: {
                QuizListFragment fragment = (QuizListFragment) this.payload;
                Toaster.make((fragment.chatList), 2131951700);
                fragment.loadFromLocal();
                fragment.dismissProgress();
                return;
            }
        }
    }

    public DispatchHolder(AppInflater appInflater) {
        kind = 1;
        // Kinds 1 and 2 reject a null delegate at construction.
        ParameterChecks.checkNotNull(appInflater, "inflater");
        payload = appInflater;
    }

    public DispatchHolder(LayoutInflater.Factory factory) {
        kind = 2;
        ParameterChecks.checkNotNull(factory, "factory");
        payload = factory;
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        switch (this.kind) {
            case 1:
                ParameterChecks.checkNotNull(str, "name");
                ParameterChecks.checkNotNull(context, "context");
                return AppInflater.createView((AppInflater) this.payload, view, str, attributeSet);
            default:
                ParameterChecks.checkNotNull(str, "name");
                ParameterChecks.checkNotNull(context, "context");
                return ((LayoutInflater.Factory) this.payload).onCreateView(str, context, attributeSet);
        }
    }

    @Override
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
    public void checkConnectionAndLoad() {
        LateListFragment fragment = (LateListFragment) this.payload;
        if (fragment.connectivity.isConnected()) {
            fragment.loadFromServer();
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.getString(2131951857), Toast.LENGTH_SHORT).show();
            fragment.loadFromLocal();
        }
    }

    /**
     * Only a view that still has a parent is hidden, but the BottomBar is notified with 0 either
     * way.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((BottomBar) payload).notifyDismissed(0);
    }

    /**
     * Always reports the action as not handled.
     */
    public boolean onPerformAction(int i, int i1, Bundle bundle) {
        return false;
    }

    @Override
    public void onItemSelected(int index) {
        AdviceListFragment fragment = (AdviceListFragment) this.payload;
        LocalizedItem item = (LocalizedItem) fragment.items.get(index);
        Intent intent = new Intent(fragment.getContext(), ContentImageActivity.class);
        intent.putExtra("img_url", ApiUrls.imageBaseUrl + item.image);
        intent.putExtra("img_name", item.image);
        intent.putExtra("news", item.content);
        intent.putExtra("date", item.date);
        intent.putExtra("title", item.title);
        intent.putExtra("id", item.id);
        intent.putExtra("type", 2);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(2130772013, 2130772016);
    }

    @Override
    public boolean openDrawer(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.payload;
        int height;
        // The call fails at once with a NullPointerException if the payload is null.
        drawerLayout.getClass();
        // Returns true only when c(view, true) has run, which needs l(view) to hold and h(view)
        // not to be 2.
        if (!DrawerLayout.l(view) || drawerLayout.h(view) == 2) {
            height = 0;
        } else {
            drawerLayout.c(view, true);
            height = 1;
        }
        return height != 0;
    }

    @Override
    public void close() {
        ContentProviderClient conClient = (ContentProviderClient) this.payload;
        if (conClient != null) {
            conClient.release();
        }
    }

}

/*
 * Holds a grab-bag of unrelated behaviours in one class, where the int kind picks the behaviour
 * and target holds the object it works on. Behaviours include Retrofit callbacks for the sign-in
 * and list screens, a Room schema check, ContentInfo.Builder and content provider wrappers, a
 * Glide stream encoder and model loader factory, window inset listeners and view-creation
 * fallbacks. Each constructor sets kind and target together, and each method casts target to the
 * type its kind expects, so a method called on a handler of the wrong kind fails with
 * ClassCastException. getInstance keeps one shared kind-0 handler around a FragmentActivity for
 * the network check and the Wi-Fi dialog. The response callbacks share one flow: read a JSON reply
 * with a status flag and a data array, refill local storage and the list, or fall back to local
 * data on any failure.
 */
package app.database;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import io.github.inflationx.viewpump.FallbackViewCreator;
import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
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

import androidx.concurrent.futures.ResolvableFuture;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanmedex.followapp_core.R;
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
import app.session.Session;
import app.fragments.AbsenceListFragment;
import app.fragments.LateListFragment;
import app.model.CardItem;
import app.model.ChatMessage;
import app.model.LocalizedItem;
import app.model.User;

import androidx.fragment.app.FragmentActivity;

import okhttp3.ResponseBody;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewActionHandler implements OnApplyWindowInsetsListener, FallbackViewCreator, Callback<ResponseBody>, ItemSelectionListener, AssetUriLoader.AssetFetcherFactory, Encoder {
    /**
     * Shared handler written by getInstance under the class lock; volatile makes a handler
     * assigned on one thread visible to readers on others.
     */
    public static volatile ViewActionHandler instance;
    // Selects which of the combined behaviours this instance performs.
    public final int kind;
    /**
     * Its runtime type depends on kind: a FragmentActivity for 0, a LayoutInflater for 2, a
     * possibly null ContentProviderClient for 6, a ContentInfo.Builder for 12, a
     * DataUrlLoader.StreamFactory for 27. The other list and callback kinds hold the fragment or
     * activity they serve.
     */
    public Object target;

    /**
     * Leaves target null, so the caller must assign target before calling any method that casts
     * it.
     */
    public ViewActionHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The first call decides the activity: if activity A is passed first and B later, both calls
     * return the same handler whose target is still A.
     */
    public static ViewActionHandler getInstance(FragmentActivity activity) {
        ViewActionHandler result;
        // The null check and the assignment run under one lock, so two threads calling at once
        // cannot each create a handler.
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
     * prints both descriptions. It returns ValidationResult(true, null) only when all three match, so any
     * column, key or index change in those entities must be mirrored here.
     */
    public static RoomOpenHelper.ValidationResult validateSchema(SupportSQLiteDatabase database) {
        // Each Column takes name, SQL type, not-null flag, primary key position, default value and
        // creation source; Id is primary key position 1 and every User column here is nullable.
        HashMap userColumns = new HashMap<>(6);
        userColumns.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, 1));
        userColumns.put("FullName", new TableInfo.Column("FullName", "TEXT", false, 0, null, 1));
        userColumns.put("GUID", new TableInfo.Column("GUID", "TEXT", false, 0, null, 1));
        userColumns.put("Gender", new TableInfo.Column("Gender", "TEXT", false, 0, null, 1));
        userColumns.put("Section", new TableInfo.Column("Section", "TEXT", false, 0, null, 1));
        userColumns.put("isSignIn", new TableInfo.Column("isSignIn", "INTEGER", false, 0, null, 1));
        HashSet userForeignKeys = new HashSet<>(0);
        HashSet userIndices = new HashSet<>(1);
        // A unique index on GUID, which is the parent column named by the UserNotification foreign
        // key below.
        userIndices.add(new TableInfo.Index("index_User_GUID", true, Arrays.asList(new String[]{"GUID"})));
        TableInfo expectedUser = new TableInfo("User", userColumns, userForeignKeys, userIndices);
        // TableInfo.read loads the table's real columns, foreign keys and indices from the open
        // database, and equals compares all three against the expected description.
        TableInfo foundUser = TableInfo.read(database, "User");
        if (!expectedUser.equals(foundUser)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "User(com.lanmedex.followapp_core.model.User).\n Expected:\n" + expectedUser + "\n Found:\n" + foundUser);
        }
        HashMap notificationColumns = new HashMap<>(3);
        // Unlike User, all three UserNotification columns are declared not-null.
        notificationColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        notificationColumns.put("UserId", new TableInfo.Column("UserId", "TEXT", true, 0, null, 1));
        notificationColumns.put("NotificationType", new TableInfo.Column("NotificationType", "INTEGER", true, 0, null, 1));
        HashSet notificationForeignKeys = new HashSet<>(1);
        // Deleting a User row deletes its UserNotification rows through CASCADE, while changing a
        // GUID is left as NO ACTION; UserId values are matched against User.GUID.
        notificationForeignKeys.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"UserId"}),
                Arrays.asList(new String[]{"GUID"})));
        HashSet notificationIndices = new HashSet<>(1);
        notificationIndices.add(new TableInfo.Index("index_UserNotification_UserId", false, Arrays.asList(new String[]{"UserId"})));
        TableInfo expectedNotification = new TableInfo("UserNotification", notificationColumns, notificationForeignKeys, notificationIndices);
        TableInfo foundNotification = TableInfo.read(database, "UserNotification");
        if (!expectedNotification.equals(foundNotification)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "UserNotification(com.lanmedex.followapp_core.model.UserNotification).\n Expected:\n" + expectedNotification
                    + "\n Found:\n" + foundNotification);
        }
        // In ChatMsgUser only UserId is not-null, and the table has no foreign keys or indices, so
        // its rows are not tied to User rows in the schema.
        HashMap chatColumns = new HashMap<>(5);
        chatColumns.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, 1));
        chatColumns.put("MsgText", new TableInfo.Column("MsgText", "TEXT", false, 0, null, 1));
        chatColumns.put("MsgDate", new TableInfo.Column("MsgDate", "INTEGER", false, 0, null, 1));
        chatColumns.put("User", new TableInfo.Column("User", "INTEGER", false, 0, null, 1));
        chatColumns.put("UserId", new TableInfo.Column("UserId", "TEXT", true, 0, null, 1));
        HashSet chatForeignKeys = new HashSet<>(0);
        HashSet chatIndices = new HashSet<>(0);
        TableInfo expectedChat = new TableInfo("ChatMsgUser", chatColumns, chatForeignKeys, chatIndices);
        TableInfo foundChat = TableInfo.read(database, "ChatMsgUser");
        if (!expectedChat.equals(foundChat)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "ChatMsgUser(com.lanmedex.followapp_core.model.Chat).\n Expected:\n" + expectedChat + "\n Found:\n" + foundChat);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * ContentInfo.Builder is a platform class from API 31, so the kind-12 builder methods need
     * such a device; build wraps the platform ContentInfo in the compat type.
     */
    public ContentInfoCompat build() {
        // build, setExtras, setLinkUri and setFlags all require a ContentInfo.Builder target.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) target).build());
    }

    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) target).setExtras(bundle);
    }

    /**
     * target may be null when the constructor found no provider for the uri, hence the check
     * before release.
     */
    public void close() {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client != null) {
            client.release();
        }
    }

    /**
     * target must be a FragmentActivity, as set by getInstance. The result is true only when an active network
     * exists and is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        // The activity serves as the Context for the system service lookup; no active network
        // gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) ((FragmentActivity) target).getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Every case shows error_network and then restores what it can; case 4 first dismisses the
        // progress dialog so the message is not left under it.
        switch (kind) {
            case 4: {
                // checkNotNullParameter throws a NullPointerException naming "call" when call is
                // null.
                Intrinsics.checkNotNullParameter(call, "call");
                SignInActivity activity = (SignInActivity) target;
                Dialog dialog = activity.progressDialog;
                Intrinsics.checkNotNull(dialog);
                if (dialog.isShowing()) {
                    Dialog shownDialog = activity.progressDialog;
                    Intrinsics.checkNotNull(shownDialog);
                    shownDialog.dismiss();
                }
                View view = activity.rootView;
                Intrinsics.checkNotNull(view);
                Snackbar.make(view, R.string.error_network, Snackbar.LENGTH_LONG).show();
                return;
            }
            case 7: {
                AdviceListFragment fragment = (AdviceListFragment) target;
                Snackbar.make(fragment.emptyView, R.string.error_network, Snackbar.LENGTH_LONG).show();
                // After a failed request the advice list is filled from the local copy, and only
                // then is the progress view hidden.
                fragment.loadLocalAdvice();
                fragment.hideProgress();
                return;
            }
            case 8: {
                ChatFragment fragment = (ChatFragment) target;
                // The chat screen shows a short Toast instead of a Snackbar and loads no local
                // data.
                fragment.hideProgress();
                Toast.makeText(fragment.requireContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                return;
            }
            case 14: {
                AbsenceListFragment fragment = (AbsenceListFragment) target;
                Snackbar.make(fragment.emptyView, R.string.error_network, Snackbar.LENGTH_LONG).show();
                fragment.loadFromLocal();
                fragment.dismissProgress();
                return;
            }
            // Any kind other than 4, 7, 8 and 14 lands here and treats target as a
            // LateListFragment; unlike case 14 it does not dismiss a progress view.
            default: {
                LateListFragment fragment = (LateListFragment) target;
                Snackbar.make(fragment.emptyView, R.string.error_network, Snackbar.LENGTH_LONG).show();
                fragment.loadFromLocal();
                return;
            }
        }
    }

    /**
     * Returns null both when no provider client was acquired and when the provider call fails, so
     * callers must handle a null cursor.
     */
    public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client == null) {
            return null;
        }
        try {
            // The selection is fixed to one placeholder, so selectionArgs supplies the single
            // query value; sort order and cancellation signal are null.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Copies the InputStream in data into file using a pooled buffer taken from the ArrayPool in
     * target. Returns true only when every byte was written and the stream closed without error.
     * The input stream is not closed here, so its owner must close it.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream input = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) target;
        // The loop reads up to buffer.length bytes at a time, so an array from the pool that is
        // larger than requested still works.
        byte[] buffer = arrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            int read;
            // read returns -1 at end of stream; only the first read bytes are written because the
            // rest of the buffer can hold data from an earlier pass.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // Closing inside the try means a failure while flushing on close counts as a failed
            // encode; the second close in finally then has nothing left to do.
            output.close();
            success = true;
        } catch (IOException e) {
            // Failures are logged only when debug logging is enabled for this tag.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on success and failure alike, and must not be
            // touched after put.
            arrayPool.put(buffer);
        }
        return success;
    }

    /**
     * Kind 26 needs an AssetManager target and kind 27 a DataUrlLoader.StreamFactory. Every other kind needs a Resources
     * target and uses the Uri-to-InputStream loader from factory.
     */
    public ModelLoader build(MultiModelLoaderFactory factory) {
        switch (kind) {
            case 26: {
                AssetManager assetManager = (AssetManager) target;
                // Passes this as the AssetFetcherFactory, so each asset request gets its fetcher
                // from buildFetcher below.
                return new AssetUriLoader(assetManager, this);
            }
            case 27: {
                DataUrlLoader.StreamFactory loaderTarget = (DataUrlLoader.StreamFactory) target;
                return loaderTarget.build(factory);
            }
            default: {
                // Asks the factory for a Uri-to-InputStream loader; ResourceLoader turns a
                // resource id into a resource Uri and lets that loader open it.
                ModelLoader uriLoader = factory.build(Uri.class, InputStream.class);
                Resources resources = (Resources) target;
                return new ResourceLoader(resources, uriLoader);
            }
        }
    }

    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) target).setLinkUri(uri);
    }

    /**
     * position indexes the fragment's items list. An image value equal to the text "null" marks an
     * item without an attachment and opens the text screen. Any other value opens a viewer with
     * that file name.
     */
    @Override
    public void onItemSelected(int position) {
        switch (kind) {
            case 9: {
                MessageFragment fragment = (MessageFragment) target;
                LocalizedItem item = (LocalizedItem) fragment.items.get(position);
                if (!item.image.equals("null")) {
                    String image = item.image;
                    // Compares the last three characters case-sensitively: report.pdf opens
                    // PdfActivity, while photo.jpg or report.PDF open the image screen.
                    if (!image.substring(image.length() - 3).equals("pdf")) {
                        Intent intent = new Intent(fragment.getContext(), ContentImageActivity.class);
                        // The image screen uses privateMsgUploadUrl as the base, while the PDF
                        // branch below uses privateMsgPath.
                        intent.putExtra("img_url", ApiUrls.privateMsgUploadUrl + item.image);
                        intent.putExtra("img_name", item.image);
                        intent.putExtra("news", "");
                        intent.putExtra("date", item.date);
                        intent.putExtra("title", item.title);
                        intent.putExtra("id", item.id);
                        // The type extra tells the viewer which list the item came from: 3 here, 1
                        // for news and 4 for notes.
                        intent.putExtra("type", 3);
                        fragment.startActivity(intent);
                        // The slide transition is applied right after startActivity so it animates
                        // this switch.
                        fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    } else {
                        Intent intent = new Intent(fragment.getContext(), PdfActivity.class);
                        intent.putExtra("img_url", ApiUrls.privateMsgPath + item.image);
                        intent.putExtra("img_name", item.image);
                        intent.putExtra("news", "");
                        intent.putExtra("date", item.date);
                        intent.putExtra("title", item.title);
                        intent.putExtra("id", item.id);
                        intent.putExtra("type", 3);
                        fragment.startActivity(intent);
                        fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    }
                } else {
                    Intent intent = new Intent(fragment.getContext(), ContentTextActivity.class);
                    intent.putExtra("news", "");
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    fragment.startActivity(intent);
                    fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
                return;
            }
            case 10: {
                NewsFragment fragment = (NewsFragment) target;
                LocalizedItem item = (LocalizedItem) fragment.items.get(position);
                // News has no PDF branch: any attachment opens the image screen, and the article
                // body travels in the news extra.
                if (!item.image.equals("null")) {
                    Intent intent = new Intent(fragment.getContext(), ContentImageActivity.class);
                    intent.putExtra("img_url", ApiUrls.newsUploadUrl + item.image);
                    intent.putExtra("img_name", item.image);
                    intent.putExtra("news", item.content);
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    intent.putExtra("type", 1);
                    fragment.startActivity(intent);
                    fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                } else {
                    Intent intent = new Intent(fragment.getContext(), ContentTextActivity.class);
                    intent.putExtra("news", item.content);
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    fragment.startActivity(intent);
                    fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
                return;
            }
            // Every kind other than 9 and 10 treats target as a NoteFragment; notes pass no news
            // extra at all.
            default: {
                NoteFragment fragment = (NoteFragment) target;
                LocalizedItem item = (LocalizedItem) fragment.items.get(position);
                if (!item.image.equals("null")) {
                    Intent intent = new Intent(fragment.getContext(), ContentImageActivity.class);
                    intent.putExtra("img_url", ApiUrls.noteUploadUrl + item.image);
                    intent.putExtra("img_name", item.image);
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    intent.putExtra("type", 4);
                    fragment.startActivity(intent);
                    fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                } else {
                    Intent intent = new Intent(fragment.getContext(), ContentTextActivity.class);
                    intent.putExtra("date", item.date);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    fragment.startActivity(intent);
                    fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
                return;
            }
        }
    }

    public void setFlags(int flags) {
        ((ContentInfo.Builder) target).setFlags(flags);
    }

    /**
     * Kind 1 acts only when the insets differ from those already stored, and then requests a new
     * layout. Drawing is skipped only when getSystemWindowInsetTop() is zero and the layout has no background.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 1: {
                CoordinatorLayout layout = (CoordinatorLayout) target;
                if (!Objects.equals(layout.getLastWindowInsets(), insets)) {
                    // For a top inset of 24 hasInset is true and the layout draws, so a status bar
                    // background can be painted; with a top inset of 0 it still draws when it has
                    // a background.
                    boolean hasInset = insets.getSystemWindowInsetTop() > 0;
                    layout.setWillNotDraw(!hasInset && layout.getBackground() == null);
                    if (!insets.isConsumed()) {
                        int childCount = layout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = layout.getChildAt(i);
                            if (child.getFitsSystemWindows() && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() != null
                                    && insets.isConsumed()) {
                                break;
                            }
                        }
                    }
                    // Passes the insets to the layout's children and then requests a new layout so
                    // they are measured with the new insets; the insets are returned unconsumed.
                    ViewCompat.dispatchApplyWindowInsets(layout, insets);
                    layout.requestLayout();
                }
                return insets;
            }
            default: {
                // The snackbar's view receives the insets directly, and returning them unchanged
                // leaves them for the caller to pass on.
                BaseTransientBottomBar bar = (BaseTransientBottomBar) target;
                ViewCompat.dispatchApplyWindowInsets(bar.getView(), insets);
                return insets;
            }
        }
    }

    /**
     * Kind 2 checks that name and context are non-null, then tries each prefix in the order
     * iterator yields them. A prefix that throws ClassNotFoundException is skipped. The first
     * non-null view wins, and inflater.onCreateView is used only if every prefix fails.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        switch (kind) {
            case 2: {
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(context, "context");
                // For a name such as TextView the loop tries android.widget.TextView first, then
                // android.webkit.TextView.
                Iterator iterator = Arrays.asList("android.widget.", "android.webkit.").iterator();
                View created = null;
                LayoutInflater inflater = (LayoutInflater) target;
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
                // A class that cannot be found gives no view, as in ViewPump's superOnCreateView.
                try {
                    // When neither prefix gives a view, the inflater's own onCreateView gets the
                    // last try with its own prefix handling.
                    return created == null ? inflater.onCreateView(context, parent, name, attrs) : created;
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
            // Kind 3 and any other kind hand the request to the stored Factory2, which may return
            // null to let inflation go on elsewhere.
            default:
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(context, "context");
                return ((LayoutInflater.Factory2) target).onCreateView(parent, name, context, attrs);
        }
    }

    /**
     * Called through the AssetUriLoader built in build for kind 26; path is the asset path taken
     * from the uri, opened as an InputStream by the fetcher.
     */
    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String path) {
        return new StreamAssetPathFetcher(assetManager, path);
    }

    /**
     * target must be a FragmentActivity, as set by getInstance, because it is used as the dialog's Context.
     */
    public void showConfirmDialog() {
        // The positive button's WifiSettingsListener receives this handler, and the negative
        // button is given a DismissDialogListener.
        Context context = (FragmentActivity) target;
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.open_wifi_settings))
                .setPositiveButton(android.R.string.ok, new WifiSettingsListener(this))
                .setNegativeButton(context.getString(android.R.string.no), new DismissDialogListener()).create().show();
    }

    /**
     * The failure is stored only when casValue succeeds against a current value of null. If it fails, the
     * future keeps its existing result and complete is not called.
     */
    public void setException(Exception exception) {
        // target must be a ResolvableFuture for this kind.
        ResolvableFuture future = (ResolvableFuture) target;
        future.setException(exception);
    }

    /**
     * Response callback for the same kinds as onFailure(). Any kind other than 4, 7, 8 and 14 treats
     * target as a LateListFragment.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The database holder is read once up front and used by cases 4 and 8.
        DatabaseProvider databaseProvider = AppDatabase.dbHolder;
        switch (kind) {
            case 4: {
                Intrinsics.checkNotNullParameter(call, "call");
                SignInActivity activity = (SignInActivity) target;
                Dialog dialog = activity.progressDialog;
                Intrinsics.checkNotNull(dialog);
                if (dialog.isShowing()) {
                    Dialog shownDialog = activity.progressDialog;
                    Intrinsics.checkNotNull(shownDialog);
                    shownDialog.dismiss();
                }
                try {
                    try {
                        ResponseBody body = response.body();
                        // A missing body becomes the text "null" through String.valueOf, which
                        // JSONObject rejects with JSONException, so the user sees error_login;
                        // body.string() reads and closes the body and throws IOException on a read
                        // failure, which leads to error_network.
                        String bodyText = String.valueOf(body != null ? body.string() : null);
                        JSONObject reply = new JSONObject(bodyText);
                        // getBoolean throws JSONException when status is missing or not a boolean,
                        // which also leads to error_login.
                        if (reply.getBoolean("status")) {
                            // data holds the user array as JSON text, so it is parsed a second
                            // time; only element 0 is read, and an empty array throws
                            // JSONException at getJSONObject(0).
                            String data = reply.getString("data");
                            Intrinsics.checkNotNullExpressionValue(data, "getString(...)");
                            JSONArray array = new JSONArray(data);
                            Intent intent = new Intent(activity, StartActivity.class);
                            // Existing users are signed out before the insert, so the user from
                            // this response is the one signed in.
                            databaseProvider.getDatabase(activity).userDao().clearSignIn();
                            String fullName = array.getJSONObject(0).getString("FullName");
                            String guid = array.getJSONObject(0).getString("GUID");
                            String gender = array.getJSONObject(0).getString("Gender");
                            Boolean signedIn = Boolean.TRUE;
                            // Id and Section are left null; only name, GUID, gender and the
                            // signed-in flag come from the reply.
                            User user = new User(null, fullName, guid, gender, null, signedIn);
                            databaseProvider.getDatabase(activity).userDao().insert(user);
                            Session holder = activity.session;
                            Intrinsics.checkNotNull(holder);
                            // The session gets the new user before StartActivity opens, and finish
                            // removes the sign-in screen from the back stack.
                            holder.setUser(user);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            View view = activity.rootView;
                            Intrinsics.checkNotNull(view);
                            Snackbar.make(view, R.string.error_login, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        View view = activity.rootView;
                        Intrinsics.checkNotNull(view);
                        Snackbar.make(view, R.string.error_login, Snackbar.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    View view = activity.rootView;
                    Intrinsics.checkNotNull(view);
                    Snackbar.make(view, R.string.error_network, Snackbar.LENGTH_LONG).show();
                }
                return;
            }
            case 7: {
                AdviceListFragment fragment = (AdviceListFragment) target;
                // Progress and the refresh spinner stop before parsing, so they stop whatever the
                // outcome.
                fragment.hideProgress();
                fragment.refreshLayout.setRefreshing(false);
                try {
                    String bodyText = response.body().string();
                    JSONObject reply = new JSONObject(bodyText);
                    if (reply.getBoolean("status")) {
                        // The whole local advice table is cleared, and the rows from this reply
                        // are written back by DatabaseInsertTask below, so the local copy follows
                        // the latest reply.
                        fragment.sql = "DELETE FROM advice ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.sql);
                        String data = reply.getString("data");
                        JSONArray array = new JSONArray(data);
                        // A new list is built each time; fragment.item is reused as the row being
                        // filled on each pass.
                        fragment.items = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            (fragment.item = new LocalizedItem()).id = jsonObject.getString("ID");
                            fragment.item.title = jsonObject.getString("Title");
                            fragment.item.date = jsonObject.getString("Date");
                            fragment.item.image = jsonObject.getString("IMG");
                            fragment.item.content = jsonObject.getString("Content");
                            fragment.items.add(fragment.item);
                        }
                        fragment.showAdvice(fragment.items);
                        // Started after showAdvice, so the list is shown from memory before any
                        // row is stored.
                        new DatabaseInsertTask(fragment, array, 0).execute();
                    } else {
                        fragment.loadLocalAdvice();
                    }
                } catch (Exception e) {
                    fragment.loadLocalAdvice();
                }
                // Runs on every path, including those where openDatabase was never reached.
                fragment.closeDatabase();
                return;
            }
            case 8: {
                ChatFragment fragment = (ChatFragment) target;
                try {
                    fragment.hideProgress();
                    String bodyText = response.body().string();
                    JSONObject reply = new JSONObject(bodyText);
                    if (reply.getBoolean("status")) {
                        String data = reply.getString("data");
                        JSONArray array = new JSONArray(data);
                        // An empty array keeps the stored history and leaves firstLogInDone unset.
                        if (array.length() != 0) {
                            // The reply is the whole history: it replaces the stored copy, so a
                            // message is not stored again each time the chat opens.
                            String owner = databaseProvider.getDatabase(fragment.getContext()).userDao().getCurrentUser().guid;
                            databaseProvider.getDatabase(fragment.getContext()).getOpenHelper().getWritableDatabase()
                                    .execSQL("DELETE FROM ChatMsgUser WHERE UserId=?", new Object[]{owner});
                            for (int index = 0; index < array.length(); index++) {
                                JSONObject jsonObject = array.getJSONObject(index);
                                String text = jsonObject.getString("ChatText");
                                String sentAt = jsonObject.getString("ChatSend");
                                Locale locale = Locale.getDefault();
                                // The pattern is 24-hour with seconds; a ParseException jumps to
                                // showError and skips the remaining rows, while rows already added
                                // stay on screen.
                                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).parse(sentAt);
                                // 1 when ChatFrom is present and not JSON null, 0 when it is
                                // missing or null.
                                int fromOther = !jsonObject.isNull("ChatFrom") ? 1 : 0;
                                // The current user is read again for each row, giving the same
                                // GUID as owner above.
                                String guid = databaseProvider.getDatabase(fragment.getContext()).userDao().getCurrentUser().guid;
                                ChatMessage message = new ChatMessage(text, date, fromOther, guid);
                                // A row that fails to store is still added to the screen, because
                                // insert errors are ignored.
                                try {
                                    databaseProvider.getDatabase(fragment.getContext()).chatMessageDao().insert(message);
                                } catch (Exception ignored) {
                                }
                                fragment.addMessage(message);
                            }
                            // The flag is saved only after every row was handled without an error
                            // escaping the loop.
                            fragment.session.preferences.edit().putBoolean("firstLogInDone", true).apply();
                        }
                    }
                } catch (Exception e) {
                    fragment.showError();
                }
                return;
            }
            case 14: {
                AbsenceListFragment fragment = (AbsenceListFragment) target;
                // Progress and the refresh spinner stop before parsing, so they stop in every
                // outcome.
                fragment.dismissProgress();
                fragment.swipeRefresh.setRefreshing(false);
                try {
                    String bodyText = response.body().string();
                    JSONObject reply = new JSONObject(bodyText);
                    if (reply.getBoolean("status")) {
                        // The local absence table is cleared, then refilled by DatabaseInsertTask
                        // from this reply.
                        fragment.sql = "DELETE FROM _absence ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.sql);
                        String data = reply.getString("data");
                        JSONArray array = new JSONArray(data);
                        fragment.items = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            (fragment.currentItem = new CardItem()).title = jsonObject.getString("MSG");
                            fragment.currentItem.date = jsonObject.getString("Date");
                            String id = jsonObject.getString("ID");
                            // One SyncThread starts per row with that row's ID, so a reply of 5
                            // rows starts 5 threads.
                            new SyncThread(fragment, id, 1).start();
                            fragment.items.add(fragment.currentItem);
                        }
                        fragment.showList(fragment.items);
                        try {
                            // Errors from the insert task are ignored because the list is already
                            // on screen.
                            new DatabaseInsertTask(fragment, array, 4).execute();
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
                    // Stopping the spinner sits inside the try, so a failure there also leads to
                    // the local list.
                    fragment.swipeRefresh.setRefreshing(false);
                    String bodyText = response.body().string();
                    JSONObject reply = new JSONObject(bodyText);
                    if (reply.getBoolean("status")) {
                        // The local late table is cleared, then refilled by DatabaseInsertTask
                        // from this reply.
                        fragment.sql = "DELETE FROM _late ;";
                        fragment.openDatabase();
                        fragment.database.execSQL(fragment.sql);
                        String data = reply.getString("data");
                        JSONArray array = new JSONArray(data);
                        fragment.items = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            (fragment.currentItem = new CardItem()).title = jsonObject.getString("MSG");
                            fragment.currentItem.date = jsonObject.getString("Date");
                            String id = jsonObject.getString("ID");
                            // Same per-row sync as the absence list, with SyncThread's late kind 2.
                            new SyncThread(fragment, id, 2).start();
                            fragment.items.add(fragment.currentItem);
                        }
                        fragment.showList(fragment.items);
                        // The database is closed before the insert task starts, and closeDatabase
                        // runs again after the branch.
                        fragment.closeDatabase();
                        try {
                            new DatabaseInsertTask(fragment, array, 6).execute();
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
     * Used for kinds whose target is passed in directly, such as the list screens, the inset
     * listeners and the asset loader.
     */
    public ViewActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * DefaultEmojiCompatConfig.create returns null when no emoji font provider is found, so target
     * can be null for kind 24.
     */
    public ViewActionHandler(Context context) {
        kind = 24;
        target = DefaultEmojiCompatConfig.create(context);
    }

    /**
     * Kind 25 wraps the EditText in an EmojiEditTextHelper stored as target.
     */
    public ViewActionHandler(EditText text) {
        kind = 25;
        target = new EmojiEditTextHelper(text);
    }

    /**
     * Kind 27 makes build hand loader creation to the stored StreamFactory.
     */
    public ViewActionHandler() {
        kind = 27;
        target = new DataUrlLoader.StreamFactory();
    }

    /**
     * Kind 2 selects the prefix search in onCreateView; a null inflater fails here instead of at
     * view creation.
     */
    public ViewActionHandler(LayoutInflater inflater) {
        kind = 2;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        target = inflater;
    }

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri. queryProvider and
     * close both allow for that.
     */
    public ViewActionHandler(Context context, Uri uri) {
        kind = 6;
        // An unstable client means a crash of the provider's process is reported to query as a
        // RemoteException, which queryProvider catches, instead of ending this process.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Kind 3 selects the delegating branch of onCreateView; a null factory fails here.
     */
    public ViewActionHandler(LayoutInflater.Factory2 factory2) {
        kind = 3;
        Intrinsics.checkNotNullParameter(factory2, "factory2");
        target = factory2;
    }

    /**
     * Kind 12 stores a new ContentInfo.Builder as target for the builder methods above.
     */
    public ViewActionHandler(ClipData clip, int source) {
        kind = 12;
        // The builder starts from the clip and its source, and setExtras, setLinkUri, setFlags and
        // build then work on it in turn.
        target = new ContentInfo.Builder(clip, source);
    }
}

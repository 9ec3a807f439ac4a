/*
 * Handles three kinds of click, chosen by an int fixed at construction, with untyped context and
 * payload. Kind 0 saves the bitmap shown in a ServerImageView to the device gallery and shows a
 * success toast. Kind 5 opens the start screen's drawer. Every other kind signs in a User in the
 * database, stores it in the fragment's session and launches StartActivity. A kind paired with
 * objects of the wrong types fails with ClassCastException at the cast.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GravityCompat;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.ContentImageActivity;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.ui.ServerImageView;

import app.adapter.CardListAdapter;
import app.model.User;
import app.content.ListObserver;
import app.content.UserListFragment;
import app.database.DatabaseProvider;

import java.util.Date;

/**
 * The types of context and payload depend on kind. Kind 0 expects a ContentImageActivity and a
 * ServerImageView. Any other kind expects a CardListAdapter and a User.
 * (Kind 5 is the exception: it expects a StartActivity and opens the drawer.)
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object payload;

    public final Object context;

    public final int kind;

    public ActionClickListener(Object context, int kind, Object payload) {
        this.kind = kind;
        this.context = context;
        this.payload = payload;
    }

    /**
     * This form leaves payload null, so it suits only kind 5, which never reads the payload.
     */
    public ActionClickListener(int kind, Object context) {
        this(context, kind, null);
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object context = this.context;
        switch (kind) {
            case 0:
                int flag = ContentImageActivity.DEFAULT_FLAG;
                ContentImageActivity activity = (ContentImageActivity) context;
                activity.getClass();
                Date date = new Date();
                // Assumes the image view holds a BitmapDrawable; any other drawable throws
                // ClassCastException, and a null drawable throws NullPointerException at
                // getBitmap.
                Bitmap bitmap = ((BitmapDrawable) ((ServerImageView) payload).getImageView().getDrawable()).getBitmap();
                // The title is the app name, then the hour, a colon, and the minutes.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, activity.getString(R.string.app_name) + " " + date.getHours() + ":" + date.getMinutes(), activity.getString(R.string.app_name));
                Toast.makeText(activity.context, R.string.success, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                ((StartActivity) context).drawerLayout.openDrawer(GravityCompat.START);
                return;
            default:
                DatabaseProvider provider = AppDatabase.dbHolder;
                // The fragment is reached through the adapter's colors field, which must hold a
                // ListObserver whose fragment is a UserListFragment.
                UserListFragment userListFragment = (UserListFragment) ((ListObserver) ((CardListAdapter) context).colors).fragment;
                // Order matters: clearSignIn runs first so that setSignedIn for this user's guid
                // is the last write.
                provider.getDatabase(userListFragment.requireActivity()).userDao().clearSignIn();
                provider.getDatabase(userListFragment.requireActivity()).userDao().setSignedIn(((User) payload).guid);
                userListFragment.session.setUser((User) payload);
                userListFragment.startActivity(new Intent(userListFragment.requireActivity(), StartActivity.class));
        }
    }
}

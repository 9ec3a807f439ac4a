/*
 * Maps the tapped drawer item, through a chain of id checks, to a new fragment, a title string
 * resource and the notification types it covers; an unknown id stops there. For a known id it
 * deletes those types for the signed-in user, resets the item's title, replaces the content
 * fragment and closes the drawer, all on the calling thread. Clearing comes before the swap, so
 * the new screen starts with those counts already gone.
 */
package navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.content.AdviceListFragment;
import app.content.MessageFragment;
import app.content.NewsFragment;
import app.content.NoteFragment;
import app.content.QuizFragment;
import app.content.TabbedFragment;
import app.content.TabsFragment;

import com.google.android.material.navigation.NavigationView;
import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.fragment.ChatFragment;

import dao.UserNotificationDao;

/**
 * Drawer item of StartActivity: the section's screen goes into contentFrame with its title, the
 * same mapping as StartActivity's notification switch; that section's notifications are cleared
 * (so its title loses the " ( n )" count) and the drawer closes.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final StartActivity activity;

    public NavigationItemListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        int name;
        // These are the notification types this section covers; the tab screens list two, one per
        // tab, so for example the start item clears types 2 and 3.
        int[] types;
        if (item.getItemId() == R.id.notice) {
            fragment = new NewsFragment();
            name = R.string.notice;
            types = new int[]{0};
        } else if (item.getItemId() == R.id.advice) {
            fragment = new AdviceListFragment();
            name = R.string.advice;
            types = new int[]{1};
        } else if (item.getItemId() == R.id.start) {
            fragment = new TabbedFragment();
            name = R.string.start;
            types = new int[]{2, 3};
        } else if (item.getItemId() == R.id.activity) {
            fragment = new TabsFragment();
            name = R.string.activity;
            types = new int[]{4, 5};
        } else if (item.getItemId() == R.id.marks) {
            fragment = new NoteFragment();
            name = R.string.marks;
            types = new int[]{6};
        } else if (item.getItemId() == R.id.messages) {
            fragment = new MessageFragment();
            name = R.string.messages;
            types = new int[]{7};
        } else if (item.getItemId() == R.id.activeQuizzes) {
            fragment = new QuizFragment();
            name = R.string.activeQuizzes;
            types = new int[]{8};
        } else if (item.getItemId() == R.id.chatGroups) {
            fragment = new ChatFragment();
            name = R.string.chatGroups;
            types = new int[]{9};
        } else {
            // An id outside the list returns false, so nothing is cleared, the screen stays as it
            // is and the drawer remains open.
            return false;
        }
        UserNotificationDao notificationDao = AppDatabase.dbHolder.getDatabase(activity).userNotificationDao();
        for (int type : types) {
            // One delete runs per type, each in its own transaction, using the current session
            // GUID.
            notificationDao.clearNotifications(activity.session.getUserId(), type);
        }
        // Setting the plain string resource replaces any title that carried a count.
        item.setTitle(name);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commit();
        activity.getSupportActionBar().setTitle(name);
        activity.drawerLayout.closeDrawers();
        // Returning true tells NavigationView the selection was handled, so the item shows as
        // selected.
        return true;
    }
}

/*
 * Drawer listener with two roles picked by kind. Kind 0 takes a StartActivity as owner and, while
 * the drawer slides, greets the user by name with a male or female form chosen from the gender
 * preference. Any other kind takes a NavigationView. When that view's drawer opens, it starts back
 * handling through a MaterialBackOrchestrator. On close it stops that handling and cancels back
 * progress. Events for other drawer views are ignored.
 */
package app.ui.handlers;

import android.view.KeyEvent;
import android.view.View;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.navigation.NavigationView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Objects;

public final class StartDrawerCallback extends DrawerLayout.SimpleDrawerListener {

    public final KeyEvent.Callback owner;

    public final int kind;

    // Other kinds: back callbacks of the NavigationView, started on open and stopped on close.
    public final MaterialBackOrchestrator backOrchestrator;

    public StartDrawerCallback(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.owner = callback;
        // The orchestrator exists only for kinds other than 0; kind 0 leaves it null and never
        // reads it.
        this.backOrchestrator = kind == 0 ? null : new MaterialBackOrchestrator((NavigationView) callback);
    }

    // Empty stubs; nothing calls them.
    private final void ignoreView(View view) {}

    private final void ignoreOtherView(View view) {}

    private final void ignoreEvent() {}

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Runs on every slide step, so the text is set again and again while the drawer moves.
        int kind = this.kind;
        KeyEvent.Callback callback = this.owner;
        switch (kind) {
            case 0:
                StartActivity startActivity = (StartActivity) callback;
                // Gender "1" picks dear_m; any other value, including a missing key read as "0",
                // picks dear_f, and a missing name leaves the greeting followed by a single space.
                if (startActivity.session.preferences.getString("gender", "0").equals("1")) {
                    startActivity.userNameText.setText(startActivity.getString(R.string.dear_m) + " " + startActivity.session.preferences.getString("name", ""));
                    return;
                }
                startActivity.userNameText.setText(startActivity.getString(R.string.dear_f) + " " + startActivity.session.preferences.getString("name", ""));
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.owner;
        switch (kind) {
            case 0:
                return;
            default:
                // Reference equality: only the drawer that is this NavigationView counts.
                if (view == ((NavigationView) callback)) {
                    MaterialBackOrchestrator drawerHelper = this.backOrchestrator;
                    if (drawerHelper.shouldListenForBackCallbacks()) {
                        drawerHelper.stopListeningForBackCallbacks();
                    }
                    NavigationView navigationView = (NavigationView) callback;
                    // Cancels the back-progress scale; the drawer corner size, if it was animated,
                    // is reset for the view's current size.
                    navigationView.cancelBackProgress();
                }
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.owner;
        switch (kind) {
            case 0:
                return;
            default:
                // Reference equality: only the drawer that is this NavigationView counts.
                if (view == ((NavigationView) callback)) {
                    MaterialBackOrchestrator drawerHelper = this.backOrchestrator;
                    Objects.requireNonNull(drawerHelper);
                    // Start is posted to the view's queue rather than run inline, so it happens
                    // after the current open callback returns.
                    view.post(drawerHelper::startListeningForBackCallbacksWithPriorityOverlay);
                }
        }
    }
}

package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.StartActivity;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer listener of StartActivity (kind 0, the only kind built): while the drawer slides, the
 * header greeting is set from the stored user.
 */
public final class StartDrawerCallback extends DrawerLayout.SimpleDrawerListener {

    public final KeyEvent.Callback owner;

    public final int kind;

    public StartDrawerCallback(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.owner = callback;
    }

    // Empty stubs; nothing calls them.
    private final void ignoreView(View view) {}

    private final void ignoreOtherView(View view) {}

    private final void ignoreEvent() {}

    /**
     * For kind 0, sets the greeting from stored preferences. Gender "1" selects dear_m. Anything
     * else, including a missing value that defaults to "0", selects dear_f. A missing name
     * defaults to empty.
     */
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.owner;
        switch (kind) {
            case 0:
                StartActivity startActivity = (StartActivity) callback;
                if (((SharedPreferences) startActivity.session.preferences).getString("gender", "0").equals("1")) {
                    startActivity.userNameText.setText(startActivity.getString(R.string.dear_m) + " " + ((SharedPreferences) startActivity.session.preferences).getString("name", ""));
                    return;
                }
                startActivity.userNameText.setText(startActivity.getString(R.string.dear_f) + " " + ((SharedPreferences) startActivity.session.preferences).getString("name", ""));
        }
    }
}

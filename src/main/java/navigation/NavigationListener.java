package navigation;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar navigation click. Code 0 is the school page, 1 ContentTextActivity, 2 ExamActivity and
 * 3 SettingsActivity; every code runs the back action and then finishes, like PdfClickListener.
 */
public final class NavigationListener implements View.OnClickListener {

    public final Activity activity;

    public final int code;

    public NavigationListener(int code, Activity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
        activity.finish();
    }
}

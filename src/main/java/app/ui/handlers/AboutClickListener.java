/*
 * Routes a debounced click on the about screen to one of two actions on the given AboutActivity,
 * chosen by kind: 0 sends an email and any other value visits the web.
 */
package app.ui.handlers;

import android.view.View;

import com.lanmedex.followapp_core.activity.AboutActivity;

import butterknife.internal.DebouncingOnClickListener;

public final class AboutClickListener extends DebouncingOnClickListener {

    public final AboutActivity activity;

    public final int kind;

    public AboutClickListener(AboutActivity aboutActivity, int kind) {
        this.kind = kind;
        this.activity = aboutActivity;
    }

    @Override
    public final void doClick(View view) {
        int kind = this.kind;
        AboutActivity aboutActivity = activity;
        switch (kind) {
            case 0:
                aboutActivity.sendEmail();
                return;
            // Any kind other than 0, negative values included, lands here.
            default:
                aboutActivity.visitWeb();
                return;
        }
    }
}

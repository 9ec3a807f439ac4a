package app.ui.handlers;

import android.view.View;

import com.lanmedex.followapp_core.activity.SignInActivity;
import com.lanmedex.followapp_core.fragment.ChatFragment;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The target's type depends on kind. Kind 0 expects a SignInActivity, and any other kind a
 * ChatFragment. A mismatch throws ClassCastException on click.
 */
public final class DelegatingClickListener extends DebouncingOnClickListener {

    public final Object target;

    public final int kind;

    public DelegatingClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void doClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((SignInActivity) obj).onClickSignInButton();
                return;
            default:
                ((ChatFragment) obj).sendMsg();
                return;
        }
    }
}

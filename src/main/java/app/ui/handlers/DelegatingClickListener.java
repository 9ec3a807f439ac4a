/*
 * Forwards a debounced click to one of two targets by kind: 0 casts the target to SignInActivity
 * and runs its sign-in handler, and any other kind casts it to ChatFragment and sends the message.
 */
package app.ui.handlers;

import android.view.View;

import com.lanmedex.followapp_core.activity.SignInActivity;
import com.lanmedex.followapp_core.fragment.ChatFragment;

import butterknife.internal.DebouncingOnClickListener;

public final class DelegatingClickListener extends DebouncingOnClickListener {

    public final Object target;

    public final int kind;

    public DelegatingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((SignInActivity) target).onClickSignInButton();
                return;
            default:
                ((ChatFragment) target).sendMsg();
                return;
        }
    }
}

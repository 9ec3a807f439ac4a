package listener;

import android.view.View;

import com.lanmedex.followapp_core.activity.SignInActivity;

/**
 * Click listener of the sign-in screen's optional icon (R.id.icIcon). Kind 4 sends the form,
 * the same as the sign-in button.
 */
public final class ClickHandler implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                ((SignInActivity) target).onClickSignInButton();
                return;
        }
    }
}

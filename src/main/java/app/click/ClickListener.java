/*
 * Checks the network, then that both fields hold text, and only then shows the loading dialog and
 * enqueues the sign-in call, so the reply reaches the same fragment through the DispatchHolder.
 */
package app.click;

import com.lanmedex.followapp_core.R;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.content.UserListFragment;
import app.database.ApiUrls;
import app.network.DispatchHolder;

/**
 * Kind 6: the add button of UserListFragment. It signs one more account in with the two fields
 * through Login.php; DispatchHolder kind 11 handles the reply.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * onClick casts this to UserListFragment without checking kind, so any other target throws
     * ClassCastException.
     */
    public final Object target;

    public final int kind;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        UserListFragment fragment = (UserListFragment) this.target;
        if (!fragment.connectivity.isNetworkAvailable()) {
            fragment.connectivity.showConfirmDialog();
        } else if (String.valueOf(fragment.userNameInput.getText()).length() == 0 || String.valueOf(fragment.passwordInput.getText()).length() == 0) {
            Snackbar.make(view, R.string.enter_user_pass, Snackbar.LENGTH_LONG).show();
        } else {
            // A second tap while the dialog is already open leaves the dialog as it is and still
            // sends another request.
            if (!fragment.progressDialog.isShowing()) {
                fragment.progressDialog.show();
            }
            fragment.api.logIn(ApiUrls.loginUrl, String.valueOf(fragment.userNameInput.getText()), String.valueOf(fragment.passwordInput.getText())).enqueue(new DispatchHolder(11, fragment));
        }
    }
}

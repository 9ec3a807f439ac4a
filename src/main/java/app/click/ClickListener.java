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

    public final Object target;

    public final int kind;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        UserListFragment fragment = (UserListFragment) this.target;
        // Connectivity is checked first, so no request is made while offline.
        if (!fragment.loader.isNetworkAvailable()) {
            fragment.loader.showConfirmDialog();
        } else if (String.valueOf(fragment.titleInput.getText()).length() == 0 || String.valueOf(fragment.contentInput.getText()).length() == 0) {
            Snackbar.make(view, R.string.enter_user_pass, Snackbar.LENGTH_LONG).show();
        } else {
            if (!fragment.progressDialog.isShowing()) {
                fragment.progressDialog.show();
            }
            fragment.viewModel.logIn(ApiUrls.loginUrl, String.valueOf(fragment.titleInput.getText()), String.valueOf(fragment.contentInput.getText())).enqueue(new DispatchHolder(11, fragment));
        }
    }
}

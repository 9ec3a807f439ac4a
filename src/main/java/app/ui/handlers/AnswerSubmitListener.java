/*
 * Click handler for the answer screen: kind 0 goes back, and any other kind submits the answer
 * chosen in RadioAdapter when the network is up, or shows a check-internet toast otherwise. A
 * submit sends two voting requests to the same voting URL. The first uses the session's user id
 * and the question id and is handled by DispatchHolder. The second uses AnswerActivity.userId with
 * question "0" and is handled by AnswerCallback kind 0.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.AnswerActivity;

import app.adapter.RadioAdapter;

import app.model.ApiClient;

import app.database.ApiUrls;

import app.network.DispatchHolder;

public final class AnswerSubmitListener implements View.OnClickListener {

    public final AnswerActivity activity;

    public final int kind;

    public AnswerSubmitListener(AnswerActivity answerActivity, int kind) {
        this.kind = kind;
        this.activity = answerActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AnswerActivity answerActivity = this.activity;
        switch (kind) {
            case 0:
                answerActivity.onBackPressed();
                return;
            default:
                if (answerActivity.networkChecker.isNetworkAvailable()) {
                    String currentUserId = AnswerActivity.userId;
                    if (!answerActivity.loadingDialog.isShowing()) {
                        answerActivity.loadingDialog.show();
                    }
                    ApiClient apiClient = answerActivity.apiService;
                    AnswerActivity.session.getClass();
                    // Both calls are enqueued asynchronously, so their replies may arrive in
                    // either order.
                    apiClient.submitAnswer("" + ApiUrls.votingUrl, AnswerActivity.session.getUserId(), AnswerActivity.questionId, RadioAdapter.selectedLabel, "2").enqueue(new DispatchHolder(3, answerActivity));
                    // The isShowing check keeps show() from being called on a dialog that is
                    // already visible.
                    if (!answerActivity.loadingDialog.isShowing()) {
                        answerActivity.loadingDialog.show();
                    }
                    ApiClient apiClient2 = answerActivity.apiService;
                    AnswerActivity.session.getClass();
                    apiClient2.submitAnswer("" + ApiUrls.votingUrl, AnswerActivity.userId, "0", RadioAdapter.selectedLabel, "1").enqueue(new AnswerCallback(answerActivity, 0));
                } else {
                    Toast.makeText(answerActivity, R.string.checkInternet, Toast.LENGTH_SHORT).show();
                }
        }
    }
}

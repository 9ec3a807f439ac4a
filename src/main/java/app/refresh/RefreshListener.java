package app.refresh;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.StartActivity;

import app.api.ApiFactory;
import app.content.AdviceListFragment;
import app.content.MessageFragment;
import app.content.NewsFragment;
import app.content.NoteFragment;
import app.database.ApiUrls;
import app.fragments.AbsenceListFragment;
import app.fragments.QuizListFragment;
import app.logging.ResultLogger;
import app.session.Session;

/**
 * kind selects the role and the type of target. Kinds 7 to 12 are the pull-to-refresh listener of
 * a list (7 advice, 8 messages, 9 news, 10 notes, 11 absences, 12 quizzes): online the list is
 * fetched again, offline a toast is shown and the stored rows are loaded. Kind 1 receives the push
 * token for StartActivity and sends it to the server.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener<String> {
    public final int kind;
    public final Object target;

    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (this.kind) {
            case 7: {
                AdviceListFragment fragment = (AdviceListFragment) this.target;
                if (fragment.connectivity.isNetworkAvailable()) {
                    fragment.fetchRemoteAdvice();
                } else {
                    showOffline(fragment);
                    fragment.loadLocalAdvice();
                }
                return;
            }
            case 8: {
                MessageFragment fragment = (MessageFragment) this.target;
                if (fragment.connectivity.isNetworkAvailable()) {
                    fragment.fetchOnline();
                } else {
                    showOffline(fragment);
                    fragment.loadLocal();
                }
                return;
            }
            case 9: {
                NewsFragment fragment = (NewsFragment) this.target;
                if (fragment.connectivity.isNetworkAvailable()) {
                    fragment.fetchOnline();
                } else {
                    showOffline(fragment);
                    fragment.loadLocal();
                }
                return;
            }
            case 10: {
                NoteFragment fragment = (NoteFragment) this.target;
                if (fragment.connectivity.isNetworkAvailable()) {
                    fragment.fetchOnline();
                } else {
                    showOffline(fragment);
                    fragment.loadLocal();
                }
                return;
            }
            case 11: {
                AbsenceListFragment fragment = (AbsenceListFragment) this.target;
                if (fragment.connectivity.isNetworkAvailable()) {
                    fragment.loadFromServer();
                } else {
                    showOffline(fragment);
                    fragment.loadFromLocal();
                }
                return;
            }
            default: {
                QuizListFragment fragment = (QuizListFragment) this.target;
                if (fragment.connectivity.isNetworkAvailable()) {
                    fragment.loadFromServer();
                } else {
                    showOffline(fragment);
                    fragment.loadFromLocal();
                }
                return;
            }
        }
    }

    /** The "no internet" toast the lists show when they fall back to their stored rows. */
    private static void showOffline(Fragment fragment) {
        Toast.makeText(fragment.requireActivity().getApplicationContext(), fragment.getString(R.string.not_connected_net), Toast.LENGTH_SHORT).show();
    }

    /** Kind 1: the push token is ready; it is registered for the signed-in user. */
    @Override
    public void onComplete(Task<String> task) {
        StartActivity activity = (StartActivity) this.target;
        if (!task.isSuccessful()) {
            return;
        }
        String token = task.getResult();
        ApiFactory.getInstance().createClient()
                .setRegId(ApiUrls.setRegIdUrl, Session.getInstance(activity).getUserId(), token)
                .enqueue(new ResultLogger(1));
    }
}

package ui.back;

import androidx.activity.BackEventCompat;

/**
 * Callback interface for predictive back gestures.
 */
public interface BackDispatchListener {
    /**
     * Called when the back gesture completes; the other methods follow its start, progress and
     * cancellation.
     */
    void onInvoked();
    void onStarted( BackEventCompat backEventCompat);
    void onProgress( BackEventCompat backEventCompat);
    void onCancelled();


}

package ui.back;

import backevent.BackEventData;

/**
 * Callback interface for predictive back gestures.
 */
public interface BackDispatchListener {
    /**
     * Called when the back gesture completes; the other methods follow its start, progress and
     * cancellation.
     */
    void onInvoked();
    void onStarted( BackEventData backEventCompat);
    void onProgress( BackEventData backEventCompat);
    void onCancelled();


}

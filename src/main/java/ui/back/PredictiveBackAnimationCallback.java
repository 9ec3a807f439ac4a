/*
 * Adapts the platform's animated back callback to a BackDispatchListener, wrapping each BackEvent
 * in BackEventCompat. Start, progress and cancel events reach the listener only while the owning
 * registry holds a registered callback, that is between its register and unregister; onBackInvoked
 * forwards unconditionally.
 */
package ui.back;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

public final class PredictiveBackAnimationCallback implements OnBackAnimationCallback {
    public final PredictiveBackRegistry owner;
    public final BackDispatchListener callback;

    public PredictiveBackAnimationCallback(PredictiveBackRegistry predictiveBackRegistry, BackDispatchListener callback) {
        this.owner = predictiveBackRegistry;
        this.callback = callback;
    }

    public final void onBackCancelled() {
        if (owner.registeredCallback != null) {
            callback.onCancelled();
        }
    }

    /**
     * No registration check here, unlike the other three methods.
     */
    public final void onBackInvoked() {
        callback.onInvoked();
    }

    public final void onBackProgressed(BackEvent backEvent) {

        if (owner.registeredCallback != null) {
            callback.onProgress(new BackEventCompat(backEvent));
        }
    }

    public final void onBackStarted(BackEvent backEvent) {
        if (owner.registeredCallback != null) {
            callback.onStarted(new BackEventCompat(backEvent));
        }
    }
}

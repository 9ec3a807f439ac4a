/*
 * Registry whose register creates PredictiveBackAnimationCallback, so start, progress and cancel
 * events also reach the listener.
 */
package ui.back;

import android.window.OnBackInvokedCallback;

public final class PredictiveBackRegistry extends BackCallbackRegistry {

    @Override
   public final OnBackInvokedCallback createCallback( BackDispatchListener callback) {
        return  new PredictiveBackAnimationCallback(this, callback);
    }
}

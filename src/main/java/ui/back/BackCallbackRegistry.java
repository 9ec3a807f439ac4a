package ui.back;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

/**
 * Manages registration and forwarding of predictive back events for a single view.
 */
public class BackCallbackRegistry {
    public OnBackInvokedCallback registeredCallback;

    public OnBackInvokedCallback createCallback( BackDispatchListener callback) {
        Objects.requireNonNull(callback);
        return new SwitchingBackCallback(0, callback);
    }

    /**
     * Registers at most once, so a second call before unregister is ignored. Does nothing when the
     * view has no dispatcher. The flag selects the overlay priority instead of the default one.
     */
    public void register(final BackDispatchListener callback, View view, boolean priorityOverlay) {
        if (registeredCallback != null) {
            return;
        }
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher == null) {
            return;
        }
        registeredCallback = createCallback(callback);
        dispatcher.registerOnBackInvokedCallback(priorityOverlay ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT, registeredCallback);
    }

    /**
     * Clears the stored callback so register works again. If the view has no dispatcher, the
     * callback stays registered and stored.
     */
    public void unregister(View view) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher == null) {
            return;
        }
        dispatcher.unregisterOnBackInvokedCallback( registeredCallback);
        registeredCallback = null;
    }
}

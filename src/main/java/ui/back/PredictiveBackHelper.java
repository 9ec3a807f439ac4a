/*
 * Static helpers around the platform back dispatcher: toCallback is an unchecked cast that throws
 * ClassCastException for any other type, and registerCallback adds a SwitchingBackCallback to a
 * dispatcher.
 */
package ui.back;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class PredictiveBackHelper {


    public static OnBackInvokedCallback toCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static void registerCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, SwitchingBackCallback onBackInvokedCallback) {
        // The overlay priority gets back events before default-priority callbacks.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, onBackInvokedCallback);
    }





}

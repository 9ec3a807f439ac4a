/*
 * Holds a Handler bound to the main looper. One shared instance is built when the class
 * initializes, so callers can post work to the main thread without creating their own Handler.
 */
package app.api.internal;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder  {

    public final Handler handler;


    /** The looper is accepted but not stored. */
    public MainHandlerHolder(Handler handler, Looper looper) {
        this.handler = handler;
    }

    public static final MainHandlerHolder mainInstance;


    static {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        Looper mainLooper = Looper.getMainLooper();
        mainInstance = new MainHandlerHolder(uiHandler, mainLooper);
    }

}

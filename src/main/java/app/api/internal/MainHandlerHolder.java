package app.api.internal;

import app.api.common.TaskHelper;

import android.os.Looper;

public final class MainHandlerHolder  {

    public final TaskHelper handler;


    /** The looper is accepted but not stored. */
    public MainHandlerHolder(TaskHelper handler, Looper looper) {
        this.handler = handler;
    }

    /**
     * Built once during class initialization and shared by every caller.
     */
    public static final MainHandlerHolder mainInstance;


    static {
        TaskHelper uiHandler = new TaskHelper(5);
        // The main looper is passed in but the constructor does not keep it.
        Looper mainLooper = Looper.getMainLooper();
        mainInstance = new MainHandlerHolder(uiHandler, mainLooper);
    }

}

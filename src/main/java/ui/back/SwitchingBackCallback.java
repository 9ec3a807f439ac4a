package ui.back;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One back callback for several target types. kind selects the call: 0 BackDispatchListener, 1
 * Function0, otherwise Runnable. A target of the wrong type fails its
 * cast on back.
 */
public final  class SwitchingBackCallback implements OnBackInvokedCallback {
    public SwitchingBackCallback(int kind, Object target)
    {
        this.kind=kind;
        this.target=target;

    }

    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                ((BackDispatchListener) this.target).onInvoked();
                return;
            case 1:
                Function0 onBackInvoked = (Function0) this.target;
                Intrinsics.checkNotNullParameter(onBackInvoked, "$onBackInvoked");
                onBackInvoked.invoke();
                return;
            default:
                Runnable runnable = (Runnable) this.target;
                runnable.run();
                return;
        }

    }

    public final int kind;
    public final Object target;


}

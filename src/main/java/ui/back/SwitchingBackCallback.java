package ui.back;

import android.window.OnBackInvokedCallback;

import checks.NullChecks;
import compat.CompatDelegate;
import functions.InitializerFunction;

/**
 * One back callback for several target types. kind selects the call: 0 BackDispatchListener, 1
 * InitializerFunction, 2 CompatDelegate, otherwise Runnable. A target of the wrong type fails its
 * cast on back.
 */
public final  class SwitchingBackCallback implements OnBackInvokedCallback {
    public SwitchingBackCallback(int i, Object obj)
    {
        this.kind=i;
        this.target=obj;

    }

    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                ((BackDispatchListener) this.target).onInvoked();
                return;
            case 1:
                InitializerFunction onBackInvoked = (InitializerFunction) this.target;
                NullChecks.checkParameter(onBackInvoked, "$onBackInvoked");
                onBackInvoked.invoke();
                return;
            case 2:
               CompatDelegate delegate = (CompatDelegate) this.target;
                delegate.onBackPressed();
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

package app.ui.handlers;

import android.content.Context;

public abstract class LocaleAwareActivity extends g.i_2 {
    @Override
    public final void attachBaseContext(Context newBase) {
        // The wrapped context is attached before onCreate, so every subclass resolves its
        // resources through it.
        super.attachBaseContext(C3.i_2.a(newBase));
    }
}

/*
 * Wraps the base context with ViewPump before it is attached; the override is final, so subclasses
 * cannot skip the wrap.
 */
package app.ui.handlers;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class LocaleAwareActivity extends AppCompatActivity {
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

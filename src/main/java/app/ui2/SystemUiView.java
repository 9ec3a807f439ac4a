package app.ui2;

import android.content.Context;
import android.view.View;

public final class SystemUiView extends View {

    public final int systemUiMode;
    /** Distance in px that an xFactor of 1 moves the view (the dialog's spot_offset). */
    public int target;

    public SystemUiView(Context context, int systemUiMode) {
        super(context);
        this.systemUiMode = systemUiMode;
    }

    @Override
    public int getWindowSystemUiVisibility() {
    // Mode 1 reports no system UI flags at all; any other mode uses the window's real visibility.
    switch (systemUiMode) {
       case 1:
           return 0;
       default:
           return  super.getWindowSystemUiVisibility();
        }
    }

    /** Called by the dialog's "xFactor" ObjectAnimator. */
    public void setXFactor(float xFactor) {
        setX(target * xFactor);
    }

}

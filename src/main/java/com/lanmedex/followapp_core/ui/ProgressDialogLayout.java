package com.lanmedex.followapp_core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the view of the loading dialog's layout (dialog_progress): app.ui2.ProgressDialog finds
 * the ProgressLayout under R.id.progress and adds one spot per slot to it.
 */
public final class ProgressDialogLayout {

    private ProgressDialogLayout() {
    }

    /** The row the dialog's spots slide across. */
    public static class ProgressLayout extends FrameLayout {

        private static final int DEFAULT_COUNT = 5;

        private final int spotsCount;

        public ProgressLayout(Context context) {
            this(context, null);
        }

        public ProgressLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            spotsCount = DEFAULT_COUNT;
        }

        public int getSpotsCount() {
            return spotsCount;
        }
    }
}

/*
 * Base for back-gesture motion helpers: the constructor keeps the view and reads, once, from the
 * view's theme an easing curve and three durations that subclasses such as ZoomInMotionHelper use;
 * a theme change after construction is not picked up.
 */
package ui.back;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.activity.BackEventCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.android.material.motion.MotionUtils;

public abstract class MotionHelper {
    public final TimeInterpolator interpolator;
    public final int longDuration;
    public final int mediumDuration;
    public final int shortDuration;
    public BackEventCompat backEvent;
    public final View view;
    public MotionHelper(View view) {
        this.view = view;
        Context context = view.getContext();
        // theme attribute ids for the easing and the durations, with their fallbacks
        this.interpolator = MotionUtils.resolveThemeInterpolator(context, com.google.android.material.R.attr.motionEasingStandardDecelerateInterpolator, PathInterpolatorCompat.create(0.0F, 0.0F, 0.0F, 1.0F));
        // longDuration reads Medium2, mediumDuration reads Short3 and shortDuration reads Short2;
        // the fallbacks are 300, 150 and 100 ms.
        this.longDuration = MotionUtils.resolveThemeDuration(context, com.google.android.material.R.attr.motionDurationMedium2, 300);
        this.mediumDuration = MotionUtils.resolveThemeDuration(context, com.google.android.material.R.attr.motionDurationShort3, 150);
        this.shortDuration = MotionUtils.resolveThemeDuration(context, com.google.android.material.R.attr.motionDurationShort2, 100);
    }


}

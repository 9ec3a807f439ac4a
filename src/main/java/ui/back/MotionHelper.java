package ui.back;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import backevent.BackEventData;
import easing.PathInterpolatorFactory;
import motion.ApiFactory;

/**
 * Base for back-gesture motion. It reads the theme's easing and three durations once, when
 * constructed.
 */
public abstract class MotionHelper {
    public final TimeInterpolator interpolator;
    public final int longDuration;
    public final int mediumDuration;
    public final int shortDuration;
    public BackEventData backEvent;
    public final View view;
    public MotionHelper(View view) {
        this.view = view;
        Context context = view.getContext();
        // theme attribute ids for the easing and the durations, with their fallbacks
        this.interpolator = ApiFactory.resolveInterpolator(context, 2130969436, PathInterpolatorFactory.create(0.0F, 0.0F, 0.0F, 1.0F));
        // Durations are in milliseconds. Callers choose between long, medium and short.
        this.longDuration = ApiFactory.resolveDuration(context, 2130969419, 300);
        this.mediumDuration = ApiFactory.resolveDuration(context, 2130969424, 150);
        this.shortDuration = ApiFactory.resolveDuration(context, 2130969423, 100);
    }


}

/*
 * Drives the predictive-back animation of a side container view. updateBackProgress scales the
 * view and counter-scales its children as the gesture advances, cancelBackProgress animates the
 * scales back to 1, and finishBackProgress slides the view off toward its gravity side. It builds
 * on MotionHelper and uses its view, backEvent, interpolator and durations. cancelBackProgress
 * expects backEvent to have been set first. The maximum scale distances are Material dimension
 * resources, turned into scale fractions by dividing by the view's current size.
 */
package ui.back;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import androidx.activity.BackEventCompat;

import com.google.android.material.animation.AnimationUtils;

public final class BackAnimationHelper extends MotionHelper {
  public final float maxScaleXDistanceShrink;
  public final float maxScaleXDistanceGrow;
  public final float maxScaleYDistance;

  public BackAnimationHelper(View view) {
    super(view);
    Resources resources = view.getResources();
    // These pixel distances are read once, then divided by the view's size on each update.
    maxScaleXDistanceShrink = resources.getDimension(com.google.android.material.R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
    maxScaleXDistanceGrow = resources.getDimension(com.google.android.material.R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
    maxScaleYDistance = resources.getDimension(com.google.android.material.R.dimen.m3_back_progress_side_container_max_scale_y_distance);
  }

  public final void cancelBackProgress() {
    // Only logs here; the null check further down still returns without animating.
    if (this.backEvent == null) {
      Log.w("MaterialBackHelper", "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()");
    }

    // The back event is cleared before animating, so a second cancel in a row returns at the null
    // check.
    BackEventCompat backEvent = this.backEvent;
    this.backEvent = null;

    if (backEvent == null) {
      return;
    }

    AnimatorSet set = new AnimatorSet();
    set.playTogether(
        ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));

    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View viewGroupChild = viewGroup.getChildAt(i);
        // Each child gets a Y-scale animation back to 1 in the same set.
        set.playTogether(
            ObjectAnimator.ofFloat(viewGroupChild, View.SCALE_Y, 1f));
      }
    }

    set.setDuration(shortDuration);
    set.start();
  }

  public final void finishBackProgress(BackEventCompat backEvent, int parentAbsoluteGravity, AnimatorListenerAdapter animatorListener, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
    boolean isLeftEdge = backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT;
    // Gravity is resolved against the layout direction, so START in a right-to-left layout counts
    // as right.
    boolean isGravityLeft = (Gravity.getAbsoluteGravity(parentAbsoluteGravity, view.getLayoutDirection()) & Gravity.LEFT) == Gravity.LEFT;
    // Uses the scaled width, so the slide covers what is on screen mid-gesture.
    float viewWidth = view.getWidth() * view.getScaleX();
    int marginEdge =
        view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
            ? isGravityLeft
                ? ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin
                : ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin
            : 0;
    // Example: a 300 px wide view at scale 0.9 with a 16 px margin slides 270 + 16 = 286 px,
    // negated for left gravity.
    float translationXValue = viewWidth + marginEdge;

    ObjectAnimator slideAnimator =
        ObjectAnimator.ofFloat(
            view, View.TRANSLATION_X, isGravityLeft ? -translationXValue : translationXValue);

    if (animatorUpdateListener != null)
        slideAnimator.addUpdateListener(animatorUpdateListener);

    slideAnimator.setInterpolator(new FastOutSlowInInterpolator());
    // The duration moves from longDuration at progress 0 toward mediumDuration at progress 1.
    slideAnimator.setDuration(
        AnimationUtils.lerp(
            longDuration,
            mediumDuration,
            backEvent.getProgress()));
    // AnimationEndListener gets the edge and gravity; the caller's listener is added after it.
    slideAnimator.addListener(
        new AnimationEndListener(this, isLeftEdge, parentAbsoluteGravity));
    slideAnimator.addListener(animatorListener);
    slideAnimator.start();
  }

  public final void updateBackProgress(float progress, boolean isLeftEdge, int parentAbsoluteGravity) {
    // Raw gesture progress is eased through MotionHelper's interpolator before any scaling.
    float progressInterpolated = interpolator.getInterpolation(progress);

    boolean isGravityLeft = (Gravity.getAbsoluteGravity(parentAbsoluteGravity, view.getLayoutDirection()) & Gravity.LEFT) == Gravity.LEFT;
    // Scale up horizontally when the edge matches the gravity side, down otherwise.
    boolean isGrowing = isLeftEdge == isGravityLeft;

    int viewWidth = view.getWidth();
    int viewHeight = view.getHeight();
    // Returns before layout, when width or height is 0, which also prevents division by zero
    // below.
    if (viewWidth <= 0 || viewHeight <= 0) {
      return;
    }

    // Dimensions.
    float maxScaleXDeltaShrink = maxScaleXDistanceShrink / viewWidth;
    float maxScaleXDeltaGrow = maxScaleXDistanceGrow / viewWidth;
    float maxScaleYDelta = maxScaleYDistance / viewHeight;

    // Example: a 20 px grow distance on a 400 px view gives maxScaleXDeltaGrow 0.05; at eased
    // progress 0.5 the delta is 0.025 and rescaleX is 1.025. When shrinking, the delta is negative
    // instead.
    float scaleXDelta = AnimationUtils.lerp(0f, isGrowing ? maxScaleXDeltaGrow : -maxScaleXDeltaShrink, progressInterpolated);
    float rescaleX = scaleXDelta + 1;
    // Height always shrinks, by up to maxScaleYDistance pixels at full progress.
    float rescaleY = 1 - AnimationUtils.lerp(0f, maxScaleYDelta, progressInterpolated);

    // Pivoting on the gravity edge keeps that edge still while the far edge moves.
    view.setPivotX(isGravityLeft ? 0 : viewWidth);
    view.setScaleX(rescaleX);
    view.setScaleY(rescaleY);

    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View viewGroupChild = viewGroup.getChildAt(i);
        float pivotX;
        if (isGravityLeft) {
          // This equals viewWidth minus the child's left, which is the parent's right edge in the
          // child's coordinates. In the other branch, -left is the parent's left edge. Each child
          // therefore pivots on the edge opposite the parent's pivot.
          pivotX = viewWidth - viewGroupChild.getRight() + viewGroupChild.getWidth();
        } else {
          pivotX = -viewGroupChild.getLeft();
        }

        viewGroupChild.setPivotX(pivotX);
        // -top puts the Y pivot on the parent's top edge, in the child's coordinates.
        viewGroupChild.setPivotY(-viewGroupChild.getTop());

        float scaleX = 1;
        if (isGrowing) {
          // When growing, children take 1 - scaleXDelta; when shrinking, they keep an X scale of
          // 1.
          scaleX = 1 - scaleXDelta;
        }

        // Example: rescaleX 1.025, rescaleY 0.98 and scaleX 0.975 give about 1.045918 * 0.975 ≈
        // 1.020. A rescaleY of 0 falls back to 1.
        float scaleY = (rescaleY != 0.0f) ? (rescaleX / rescaleY) * scaleX : 1.0f;
        viewGroupChild.setScaleX(scaleX);
        viewGroupChild.setScaleY(scaleY);
      }
    }
  }
}

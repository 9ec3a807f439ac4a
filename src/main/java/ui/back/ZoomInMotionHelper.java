/*
 * Shrinks a view as back-gesture progress grows and restores it afterwards: applyProgress scales
 * the view about its bottom edge and counter-scales each direct child vertically, and
 * createResetScaleAnimator animates those same scale values back to 1.
 * MultiPurposeAnimatorListener kind 0 also resets it by calling applyProgress with 0.
 */
package ui.back;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.animation.AnimationUtils;

/** Helper class that implements a zoom in and out motion for its view. */
     public final class ZoomInMotionHelper extends MotionHelper {
           /**
            * Largest shrink in pixels, divided by the view's width or height to get the largest
            * scale reduction.
            */
           public final float maxScaleXDistance;
           public final float maxScaleYDistance;
    public ZoomInMotionHelper(View view) {
        super(view);
        Resources resources=view.getResources();
        // dimension resource ids
        this.maxScaleXDistance=resources.getDimension(com.google.android.material.R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance=resources.getDimension(com.google.android.material.R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }
    /**
     * Child scaleX is left alone because applyProgress never changes it; the child list is read
     * when the set is built, and the caller must start the set.
     */
    public final AnimatorSet createResetScaleAnimator() {

        AnimatorSet animatorSet=new AnimatorSet();
        View view=this.view;
        ObjectAnimator scaleXAnimator=ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0F);
        ObjectAnimator scaleYAnimator=ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0F);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup=  (ViewGroup) view;
            int i=0;
            while (i<viewGroup.getChildCount())
            {
                View childAt=viewGroup.getChildAt(i);
                animatorSet.playTogether(ObjectAnimator.ofFloat(childAt, View.SCALE_Y, 1.0F));
                i++;
            }
        }

        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return animatorSet;
    }

    /**
     * Example: width 400, maxScaleXDistance 40, interpolated progress 0.5. The fraction is 0.1, lerp
     * gives 0.05, and scaleX becomes 0.95.
     */
    public final void applyProgress(float progress) {
       float interpolation= this.interpolator.getInterpolation(progress);
        final View view = this.view;
        float width=(float) view.getWidth();
        float height=(float) view.getHeight();
        // Before layout the size is 0, so the method returns rather than divide by zero.
        if (width <= 0.0F || height <= 0.0F) {
            return;
        }
        float scaleXFraction =  this.maxScaleXDistance / width;
         float scaleYFraction=  this.maxScaleYDistance / height;
       float scaleXDelta= AnimationUtils.lerp(0.0F, scaleXFraction, interpolation);
        float scaleYDelta=  AnimationUtils.lerp(0.0F, scaleYFraction, interpolation);
        float scaleX= (1.0F-scaleXDelta);
        float scaleY = (1.0F-scaleYDelta);
        view.setScaleX(scaleX);
        // A pivot at the height keeps the bottom edge fixed while the top moves down.
        view.setPivotY(height);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup)
        {

            ViewGroup viewGroup= (ViewGroup) view;
            for (int i=0;i<viewGroup.getChildCount();i++)
            {
                View childAt = viewGroup.getChildAt(i);
                float childScaleY;
                // A pivot at minus top in child coordinates is the parent's top edge, so children
                // scale toward it.
                childAt.setPivotY(-childAt.getTop());
                if (scaleY != 0.0F)
                {
                    // The child's on-screen vertical scale is its own times the parent's, so this
                    // makes it equal scaleX: with scaleX 0.95 and scaleY 0.98 the child gets about
                    // 0.969, and 0.969 times 0.98 is 0.95.
                    childScaleY =scaleX / scaleY;
                }

                else {
                    childScaleY = 1.0F;
                }
                childAt.setScaleY(childScaleY);
            }
        }

    }


}

package ui.back;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.animation.AnimationUtils;

/** Helper class that implements a zoom in and out motion for its view. */
     public final class ZoomInMotionHelper extends MotionHelper {
           public final float initialScaleX;
           public final float initialScaleY;
    /**
     * The two dimensions, in pixels, are how much the view shrinks at full progress.
     */
    public ZoomInMotionHelper(View view) {
        super(view);
        Resources resources=view.getResources();
        // dimension resource ids
        this.initialScaleX=resources.getDimension(2131165363);
        this.initialScaleY=resources.getDimension(2131165364);
    }
    /**
     * Animates the view's X and Y scale, and each direct child's Y scale, back to 1. This undoes
     * the shrink from applyProgress.
     */
    public final AnimatorSet createShowAnimator() {

        AnimatorSet animatorSet=new AnimatorSet();
        View view=this.view;
        Property property=View.SCALE_X;
        float[] values={1.0F};
        ObjectAnimator ofFloat=ObjectAnimator.ofFloat(view, property, values);
        ObjectAnimator ofFloat2=ObjectAnimator.ofFloat(this.view, View.SCALE_Y, values);
        animatorSet.playTogether(ofFloat, ofFloat2);
        View view2=this.view;
        if ((view2 instanceof ViewGroup) != false)
        {
            ViewGroup viewGroup=  (ViewGroup) view2;
            int i2=0;
            while (i2<viewGroup.getChildCount())
            {
               Property property1=View.SCALE_Y;
                View childAt=viewGroup.getChildAt(i2);
                float[] childValues={1.0F};
                animatorSet.playTogether(ObjectAnimator.ofFloat(childAt, property1, childValues));
                i2++;
            }
        }

        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return animatorSet;
    }

    /**
     * Example: width 400, initialScaleX 40, interpolated progress 0.5. The fraction is 0.1, lerp
     * gives 0.05, and scaleX becomes 0.95.
     */
    public final void applyProgress(float f) {
       float interpolation= this.interpolator.getInterpolation(f);
        final View view = this.view;
        float width=(float) view.getWidth();
        float height=(float) view.getHeight();
        // Skipped until the view has a size, which also avoids dividing by zero.
        if (width <= 0.0F || height <= 0.0F) {
            return;
        }
        float scaleXFraction =  this.initialScaleX / width;
         float scaleYFraction=  this.initialScaleY / height;
       float initialScaleXStart= AnimationUtils.lerp(0.0F, scaleXFraction, interpolation);
        float initialScaleYStart=  AnimationUtils.lerp(0.0F, scaleYFraction, interpolation);
        float scaleXtmp= (1.0F-initialScaleXStart);
        float scaleYtmp = (1.0F-initialScaleYStart);
        view.setScaleX(scaleXtmp);
        // Pivoting on the bottom edge makes the view shrink toward its bottom.
        view.setPivotY((float)height);
        view.setScaleY(scaleYtmp);
        if ((view instanceof ViewGroup) != false)
        {

            ViewGroup transformationChildLayoutParamsViewGroup= (ViewGroup) view;
            for (int i=0;i<transformationChildLayoutParamsViewGroup.getChildCount();i++)
            {
                View childAt = transformationChildLayoutParamsViewGroup.getChildAt(i);
                float scaleX;
                // Children pivot at the parent's top and get Y scale scaleX/scaleY, so their
                // combined vertical scale equals scaleX. For example, 0.95/0.9 ≈ 1.056 gives 0.95
                // overall. A zero Y scale falls back to 1.
                childAt.setPivotY(-childAt.getTop());
                if (scaleYtmp != 0.0F)
                {
                    scaleX =scaleXtmp / scaleYtmp;
                }

                else {
                    scaleX = 1.0F;
                }
                childAt.setScaleY(scaleX);
            }
        }

    }


}

package ui.back;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import anim.ViewAnimationListener;

import chipdrawable.TintCallback;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

import progress.RestartableDrawable;
import tint.DrawableTint;
import transition.TransitionRunner;
import vector.AnimatedTintDrawable;

/** Animator listener whose reaction depends on {@code kind}; each kind serves a different target. */

public final class MultiPurposeAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;
    /**
     * kind values: 0 ZoomInMotionHelper, 1 SideSheetBehavior, 2 ViewAnimationListener, 3
     * RestartableDrawable, 4 ActionBarOverlayLayout, 5 HideBottomViewOnScrollBehavior, 6
     * BottomSheetBehavior, 7 TransitionRunner, 8 AnimatedTintDrawable. onAnimationEnd treats any
     * kind outside 0 to 7 as AnimatedTintDrawable. The target must match its kind or the cast
     * fails.
     */
    public MultiPurposeAnimatorListener(int i,Object obj)
    {
        this.kind=i;
        this.target=obj;
    }

    /**
     * Only kinds 2 and 4 react to cancel. A cancelled animator also calls onAnimationEnd, so kind
     * 4 clears the same fields twice.
     */
    public void onAnimationCancel(Animator animator) {
       switch (this.kind) {
            case 2:
           ViewAnimationListener listener=(ViewAnimationListener) this.target;
                listener.onCancel();
               return;
            case 4:
                 ActionBarOverlayLayout actionBarOverlayLayout=(ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator=null;
                actionBarOverlayLayout.mAnimatingForFling=false;
                return;
            default:
                super.onAnimationCancel(animator);
       }
    }
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                // Returns the view to its resting translation and to progress 0.
                ZoomInMotionHelper zoomInMotionHelper = (ZoomInMotionHelper) this.target;
                zoomInMotionHelper.view.setTranslationY(0);
                zoomInMotionHelper.applyProgress(0.0f);
                return;
            case 2:
                ViewAnimationListener listener = (ViewAnimationListener) this.target;
                listener.onEnd();
                return;

            case 1:
                SideSheetBehavior sideSheetBehavior=(SideSheetBehavior) this.target;
                // Sets state 5, then requests layout only while the reference still holds a view.
                sideSheetBehavior.setStateInternal(5);
                Reference reference=sideSheetBehavior.viewRef;
                if (reference!=null&&reference.get()!=null)
                {
                    View view=(View) sideSheetBehavior.viewRef.get();
                    view.requestLayout();

                }
                return;
            case 4:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator=null;
                actionBarOverlayLayout.mAnimatingForFling=false;
                return;
            case 3:
               RestartableDrawable drawable = (RestartableDrawable) this.target;
                drawable.resetState();
                // Restarts the same animator after resetting, so the animation repeats until it is
                // stopped elsewhere.
                drawable.animator.start();
                return;
            case 5:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.target;
                // Drops the reference to the finished animator.
                hideBottomViewOnScrollBehavior.currentAnimator = null;
                return;
            case 6:
                BottomSheetBehavior bottomSheetBehavior=(BottomSheetBehavior) this.target;
                bottomSheetBehavior.setStateInternal(5);
                Reference reference2=bottomSheetBehavior.viewRef;
                if (reference2!=null&&reference2.get()!=null)
                {
                    View view2=(View) bottomSheetBehavior.viewRef.get();
                    view2.requestLayout();
                }
                return;


            case 7:
                 TransitionRunner runner=(TransitionRunner) this.target;
                runner.onAnimationFinished();

                // Removes itself, so a reused animator does not call the runner again.
                animator.removeListener(this);


                return;


            default:

                // Iterates a copy, so callbacks can change tintCallbacks during the loop. Each
                // non-null tint list is applied in order, and the last one wins.
                AnimatedTintDrawable tintDrawable = (AnimatedTintDrawable) this.target;
                 ArrayList arrayList3=
                         tintDrawable.tintCallbacks;
                  ArrayList arrayList4=
                        new ArrayList(arrayList3);
                int size=arrayList4.size();
                for (int i=0;i<size;i++) {
                    ColorStateList colorStateList=
                    ((TintCallback) arrayList4.get(i)).drawable.tintList;

                    if (colorStateList != null) {


                        DrawableTint.setTintList(tintDrawable, colorStateList);
                    }
                }
                return;
        }
    }
    public void onAnimationStart(Animator animator) {
    switch (this.kind) {
        case 2:
            ViewAnimationListener listener=(ViewAnimationListener) this.target;
            listener.onStart();
            return;
        case 8:
            // Each non-null tint list is resolved against its drawable's current state, with its
            // default color as fallback, and set as a single color. The last one wins.
            AnimatedTintDrawable tintDrawable=
           (AnimatedTintDrawable) this.target;
            ArrayList arrayList10=
                    tintDrawable.tintCallbacks;

             ArrayList  arrayList11=
                     new ArrayList(arrayList10);
            int size=arrayList11.size();
            for (int i=0;i<size;i++) {
                 TintCallback callback=
                     (TintCallback) arrayList11.get(i);
                ColorStateList colorStateList=
                callback.drawable.tintList;
                if (colorStateList != null) {
                     int colorForState=
                     colorStateList.getColorForState(callback.drawable.drawableState, colorStateList.getDefaultColor());

                    DrawableTint.setTint(tintDrawable, colorForState);
                }
            }
            return;
        default:
            super.onAnimationStart(animator);
            return;
    }

    }

    /**
     * Same as kind 2 with the listener as target.
     */
    public MultiPurposeAnimatorListener(ViewAnimationListener listener, View view)
    {
        this.kind=2;
        this.target=listener;
    }


}

/*
 * Lets one Animator listener class finish several kinds of animation: the kind chosen at
 * construction decides, on each callback, how target is cast and what it does. At the end of an
 * animation it either resets a zoom helper's view, hides a side or bottom sheet, or forwards to a
 * ViewPropertyAnimatorListener; start and cancel are forwarded only for the forwarding kind.
 */
package ui.back;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import androidx.core.view.ViewPropertyAnimatorListener;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.transition.Transition;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

/** Animator listener whose reaction depends on {@code kind}; each kind serves a different target. */

public final class MultiPurposeAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;
    // The animated view handed to a kind 2 listener.
    public View view;
    /**
     * kind values: 0 ZoomInMotionHelper, 1 SideSheetBehavior, 2 ViewPropertyAnimatorListener, 6
     * BottomSheetBehavior; other kinds do nothing. The target must match its kind or the cast
     * fails.
     */
    public MultiPurposeAnimatorListener(int kind,Object target)
    {
        this.kind=kind;
        this.target=target;
    }

    /**
     * Only kind 2 reacts to cancel.
     */
    public void onAnimationCancel(Animator animator) {
       switch (this.kind) {
            case 2:
           ViewPropertyAnimatorListener listener=(ViewPropertyAnimatorListener) this.target;
                listener.onAnimationCancel(this.view);
               return;
            default:
                super.onAnimationCancel(animator);
       }
    }
    /**
     * Kinds without a case, such as 3, do nothing here and do not call super.
     */
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                ZoomInMotionHelper zoomInMotionHelper = (ZoomInMotionHelper) this.target;
                // Clearing the offset and applying progress 0 returns the view to full size,
                // provided the interpolator maps 0 to 0: both lerp deltas are then 0, so scaleX
                // and scaleY are 1 and each child's scaleY is 1.
                zoomInMotionHelper.view.setTranslationY(0);
                zoomInMotionHelper.applyProgress(0.0f);
                return;
            case 2:
                ViewPropertyAnimatorListener listener = (ViewPropertyAnimatorListener) this.target;
                listener.onAnimationEnd(this.view);
                return;

            case 1:
                SideSheetBehavior sideSheetBehavior=(SideSheetBehavior) this.target;
                // Sets state 5; the behavior lays out its view again itself.
                sideSheetBehavior.setState(SideSheetBehavior.STATE_HIDDEN);
                return;
            case 6:
                BottomSheetBehavior bottomSheetBehavior=(BottomSheetBehavior) this.target;
                // Same as kind 1, for a bottom sheet.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
        }
    }
    public void onAnimationStart(Animator animator) {
    switch (this.kind) {
        case 2:
            ViewPropertyAnimatorListener listener=(ViewPropertyAnimatorListener) this.target;
            listener.onAnimationStart(this.view);
            return;
        default:
            super.onAnimationStart(animator);
            return;
    }

    }

    /**
     * Creates a forwarding listener with view filled in; the (int, Object) constructor leaves view
     * null, so a kind 2 listener built that way hands null to the delegate.
     */
    public MultiPurposeAnimatorListener(ViewPropertyAnimatorListener listener, View view)
    {
        this.kind=2;
        this.target=listener;
        this.view=view;
    }


}

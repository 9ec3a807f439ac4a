/*
 * Serves several unrelated callbacks through one object whose target and dispatching flag mean
 * different things depending on the constructor. target can be a Toolbar for the menu presenter
 * callbacks, a main-thread Handler for recycling Glide resources, a text direction heuristic for
 * isRtl, or a bottom sheet behavior. Each method casts target to the type it needs, so it only
 * works on an instance built with the matching constructor.
 */
package app.ui;

import com.bumptech.glide.load.engine.Resource;

import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public final class ActionMenuCallback implements MenuPresenter.Callback {

    public final Object target;
    /**
     * Serves as the re-entry guard in onCloseMenu and dispatch, and as the default answer of isRtl
     * when no strong direction is found.
     */
    public boolean dispatching;

    public boolean isDispatching()
    {
        return dispatching;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // A call that arrives while a close is still running returns at once, so popups are
        // dismissed and the panel is reported closed only once per close.
        if (this.dispatching) {
            return;
        }
        this.dispatching = true;
        Toolbar owner = (Toolbar) target;
        // Closes the overflow and sub-menu popups of the toolbar's menu view.
        owner.dismissPopupMenus();
        ((Window.Callback) owner.getContext()).onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        this.dispatching = false;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        Toolbar owner = (Toolbar) this.target;
        ((Window.Callback) owner.getContext()).onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, subMenu);
        return true;
    }

    public ActionMenuCallback(Object owner) {
        target = owner;
    }

    /**
     * A recycle requested while another is running, or with postLater set, is posted to the
     * handler as message 1 so that recycles never nest. Otherwise the resource is recycled on the
     * calling thread.
     */
    public synchronized void dispatch(Resource resource, boolean postLater) {
        if (dispatching || postLater) {
            ((Handler) target).obtainMessage(1, resource).sendToTarget();
        } else {
            dispatching = true;
            resource.recycle();
            dispatching = false;
        }
    }

    public ActionMenuCallback() {
        // The handler is bound to the main looper, so posted recycles run on the main thread. Any
        // other message code returns false and falls through to the handler's own handling.
        target = new Handler(Looper.getMainLooper(), message -> {
            if (message.what != 1) return false;
            ((Resource) message.obj).recycle();
            return true;
        });
    }

    public ActionMenuCallback(TextDirectionHeuristicCompat algorithm, boolean defaultIsRtl) {
        // This goes through the Object constructor, so the heuristic becomes target, and the flag
        // then holds the default direction.
        this(algorithm);
        dispatching = defaultIsRtl;
    }

    public ActionMenuCallback(BottomSheetBehavior bottomSheet, boolean settling) {
        target = bottomSheet;
        dispatching = settling;
    }

    public boolean isRtl(CharSequence str, int count) {
        boolean result = true;
        // count must fit the text: for "abc" with count 5, length minus count is -2 and the call
        // throws.
        if (str == null || count < 0 || str.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        TextDirectionHeuristicCompat algorithm = (TextDirectionHeuristicCompat) target;
        if (algorithm == null) {
            return isDispatching();
        }

        // 0: right-to-left found, 1: left-to-right found, 2: still undecided
        int state = 2;
        // Scans only the first count characters and stops at the first strong one. Example: for
        // "12ab" the digits leave the state undecided and 'a' sets it to left-to-right, so the
        // result is false.
        for(int i = 0; i < count && state == 2; ++i)
        {
        byte directionality = Character.getDirectionality(str.charAt(i));
        TextDirectionHeuristicCompat heuristic = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
            // These are Character directionality codes: 0 left-to-right, 1 and 2 right-to-left, 14
            // and 15 left-to-right embedding and override, 16 and 17 right-to-left embedding and
            // override. Anything else, such as digits or spaces, leaves the state undecided.
            switch(directionality) {
                case 0:
                    state = 1;
                    break;
                case 1:
                case 2:
                    state = 0;
                    break;
                case 14:
                case 15:
                    state = 1;
                    break;
                case 16:
                case 17:
                    state = 0;
                    break;
                default:
                    state = 2;
            }
        }
        switch (state) {
            case 0:
                break;
            case 1:
                result = false;
                break;
            default:
                // If no strong character appears within count, including when count is 0, the
                // result is the default given to the constructor.
                result = isDispatching();
                break;
        }
        return result;
    }
}

package app.ui;

import app.resource.RecyclableResource;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.appcompat.ToolbarMenuHost;
import app.handler.HandlerCallback;

import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.menu.MenuPopup;

import app.menuview.OverflowPresenter;

public final class ActionMenuCallback implements MenuCallback {

    public final Object target;
    public boolean dispatching;

    public boolean isDispatching()
    {
        return dispatching;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (this.dispatching) {
            return;
        }
        this.dispatching = true;
        ToolbarMenuHost owner = (ToolbarMenuHost) target;
        ActionMenuView actionMenuView = owner.decor.toolbar.menuView;
        if (actionMenuView != null) {
            OverflowPresenter actionMenuPresenter = actionMenuView.y;
            if (actionMenuPresenter != null) {
                actionMenuPresenter.dismissPopups();
                MenuPopup overflowPopup = actionMenuPresenter.overflowPopup;
                if (overflowPopup != null && overflowPopup.isShowing()) {
                    overflowPopup.popup.dismiss();
                }
            }
        }
        owner.windowCallback.onPanelClosed(108, menu);
        this.dispatching = false;
    }

    @Override
    public boolean onOpenSubMenu(MenuModel subMenu) {
        ToolbarMenuHost owner = (ToolbarMenuHost) this.target;
        owner.windowCallback.onMenuOpened(108, subMenu);
        return true;
    }

    public ActionMenuCallback(Object leader) {
        target = leader;
    }

    public synchronized void dispatch(RecyclableResource runnable, boolean postLater) {
        if (dispatching || postLater) {
            ((Handler) target).obtainMessage(1, runnable).sendToTarget();
        } else {
            dispatching = true;
            runnable.recycle();
            dispatching = false;
        }
    }

    public ActionMenuCallback() {
        target = new Handler(Looper.getMainLooper(), new HandlerCallback(1));
    }

    public ActionMenuCallback(DirectionAlgorithm isRtl, boolean init) {
        this(isRtl);
        dispatching = init;
    }

    public ActionMenuCallback(BottomSheetBehavior bottomSheet, boolean settling) {
        target = bottomSheet;
        dispatching = settling;
    }

    public boolean isRtl(CharSequence str, int count) {
        boolean result = true;
        if (str == null || count < 0 || str.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        DirectionAlgorithm isRtl = (DirectionAlgorithm) target;
        if (isRtl == null) {
            return isDispatching();
        }

        // 0: right-to-left found, 1: left-to-right found, 2: still undecided
        int defaultIsRtl = 2;
        for(int i = 0; i < count && defaultIsRtl == 2; ++i)
        {
        byte directionality = Character.getDirectionality(str.charAt(i));
        ActionMenuCallback heuristic = DirectionHeuristics.primary;
            switch(directionality) {
                case 0:
                    defaultIsRtl = 1;
                    break;
                case 1:
                case 2:
                    defaultIsRtl = 0;
                    break;
                case 14:
                case 15:
                    defaultIsRtl = 1;
                    break;
                case 16:
                case 17:
                    defaultIsRtl = 0;
                    break;
                default:
                    defaultIsRtl = 2;
            }
        }
        switch (defaultIsRtl) {
            case 0:
                break;
            case 1:
                result = false;
                break;
            default:
                result = isDispatching();
                break;
        }
        return result;
    }
}

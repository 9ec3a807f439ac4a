package com.lanmedex.followapp_core.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanmedex.followapp_core.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity welcomeActivity, View view) {
        this.target = welcomeActivity;
        welcomeActivity.img_logo = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.img_logo, "field 'img_logo'"), R.id.img_logo, "field 'img_logo'", ImageView.class);
        welcomeActivity.animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_up_y);
    }

    @Override
    public void unbind() {
        WelcomeActivity welcomeActivity = this.target;
        if (welcomeActivity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        welcomeActivity.img_logo = null;
    }
}

package com.lanmedex.followapp_core.activity;

import app.ui.handlers.LocaleAwareActivity;
import app.ui.handlers.WelcomeStartupTask;

import app.helper.PermissionHelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmedex.followapp_core.R;

public class WelcomeActivity extends LocaleAwareActivity{

    public static final int initialMode;

    @BindAnim(R.anim.scale_up_y)
    protected Animation animation;

    @BindView(R.id.img_logo)
    protected ImageView img_logo;
    public PermissionHelper permissionHelper;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.setContentView(R.layout.welcome_layout);
        if (this.getIntent().getExtras() != null) {
            Bundle data = this.getIntent().getExtras();
            String intent = "intent";
            if (data.get(intent) != null) {
                intent = data.get(intent).toString();
                Integer.parseInt(intent);
                data.get("Account").toString();
            }

        }

        ButterKnife.bind(this);
        permissionHelper = new PermissionHelper(getApplicationContext(), 5);
        img_logo.startAnimation(this.animation);
        new Handler(Looper.getMainLooper()).postDelayed(new WelcomeStartupTask(this, 0), 2048L);
        new Handler().post(new WelcomeStartupTask(this,1));
    }

    static {
        initialMode = 0;
    }
}

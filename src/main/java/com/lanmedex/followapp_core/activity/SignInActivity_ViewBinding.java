package com.lanmedex.followapp_core.activity;

import binding.BindingUtils;

import app.ui.handlers.DelegatingClickListener;

import android.view.View;

import butterknife.Unbinder;

import com.lanmedex.followapp_core.R;
import com.google.android.material.textfield.TextInputEditText;

public final class SignInActivity_ViewBinding implements Unbinder {
    /**
     * The text fields are cast to TextInputEditText, while the button must exist or
     * findRequiredView fails.
     */
    public SignInActivity_ViewBinding(SignInActivity activity, View view) {
        activity.username = (TextInputEditText)BindingUtils.castView(view.findViewById(R.id.LogInusername), R.id.LogInusername, "field 'username'", TextInputEditText.class);  // 2131362418
        activity.password = (TextInputEditText)BindingUtils.castView(view.findViewById(R.id.LogInPassword), R.id.LogInPassword, "field 'password'", TextInputEditText.class);  // 2131362227
        View onClickSignInButtonBtn = BindingUtils.findRequiredView(view, R.id.btn_signin, "method 'onClickSignInButton'");  // 2131362297
        // The activity is passed in so clicks on the sign-in button reach it.
        onClickSignInButtonBtn.setOnClickListener(new DelegatingClickListener(0, activity));
    }
}

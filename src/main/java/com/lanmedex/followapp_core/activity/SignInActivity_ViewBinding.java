/*
 * Wires SignInActivity's views by hand. The constructor looks up both text inputs by id, casts
 * them to TextInputEditText and attaches a listener to the required sign-in button. It keeps that
 * button so unbind can later detach the listener and clear the activity's fields.
 */
package com.lanmedex.followapp_core.activity;

import butterknife.internal.Utils;

import app.ui.handlers.DelegatingClickListener;

import android.view.View;

import butterknife.Unbinder;

import com.lanmedex.followapp_core.R;
import com.google.android.material.textfield.TextInputEditText;

public final class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;
    private View signInButton;

    public SignInActivity_ViewBinding(SignInActivity activity, View view) {
        this.target = activity;
        activity.username = (TextInputEditText)Utils.castView(view.findViewById(R.id.LogInusername), R.id.LogInusername, "field 'username'", TextInputEditText.class);  // R.id.LogInusername
        activity.password = (TextInputEditText)Utils.castView(view.findViewById(R.id.LogInPassword), R.id.LogInPassword, "field 'password'", TextInputEditText.class);  // R.id.LogInPassword
        // If the layout has no btn_signin, findRequiredView fails at bind time instead of leaving
        // a null button.
        View onClickSignInButtonBtn = Utils.findRequiredView(view, R.id.btn_signin, "method 'onClickSignInButton'");  // R.id.btn_signin
        onClickSignInButtonBtn.setOnClickListener(new DelegatingClickListener(0, activity));
        this.signInButton = onClickSignInButtonBtn;
    }

    @Override
    public void unbind() {
        SignInActivity activity = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.username = null;
        activity.password = null;
        // Removing the listener, which was built with the activity, keeps the button from still
        // referring to it.
        this.signInButton.setOnClickListener(null);
        this.signInButton = null;
    }
}

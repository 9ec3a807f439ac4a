/*
 * Connects AboutActivity's fields and clicks to views under a given root, and later undoes that.
 * The constructor finds the required version, email and web_tv views, stores them in the activity,
 * and puts AboutClickListener instances on the two clickable ones. unbind clears those references
 * and listeners.
 */
package com.lanmedex.followapp_core.activity;

import butterknife.internal.Utils;

import app.ui.handlers.AboutClickListener;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanmedex.followapp_core.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;
  private View emailView;
  private View webView;

  /**
   * Binds version to ver, and email to email with a click on it calling sendEmail; web_tv calls
   * visitWeb. Codes 0 and 1 choose between the two methods.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted description, when the id is missing. A layout
    // without version therefore fails here.
    target.ver = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.version, "field 'ver'"), R.id.version, "field 'ver'", TextView.class);
    View emailView = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'sendEmail'");
    target.email = (TextView) Utils.castView(emailView, R.id.email, "field 'email'", TextView.class);
    emailView.setOnClickListener(new AboutClickListener(target,0));
    this.emailView = emailView;

    Utils.findRequiredView(source, R.id.web_tv, "method 'visitWeb'").setOnClickListener(new AboutClickListener(target,1));
    // web_tv is looked up again only so that unbind can remove its listener.
    this.webView = source.findViewById(R.id.web_tv);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ver = null;
    target.email = null;
    emailView.setOnClickListener(null);
    emailView = null;
    webView.setOnClickListener(null);
    webView = null;
  }

}

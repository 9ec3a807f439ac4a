package com.lanmedex.followapp_core.activity;

import B0.c_2;

import app.ui.handlers.AboutClickListener;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanmedex.followapp_core.R;

public class AboutActivity_ViewBinding implements Unbinder {

  /**
   * Binds version to ver, and email to email with a click on it calling senEmail; web_tv calls
   * visitWeb. Codes 0 and 1 choose between the two methods.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {

    target.ver = (TextView) c_2.a(c_2.b(source, R.id.version, "field 'ver'"), R.id.version, "field 'ver'", TextView.class);
    View view2 = c_2.b(source, R.id.email, "field 'email' and method 'senEmail'");
    target.email = (TextView) c_2.a(view2, R.id.email, "field 'email'", TextView.class);
    view2.setOnClickListener(new AboutClickListener(target,0));

    c_2.b(source, R.id.web_tv, "method 'visitWeb'").setOnClickListener(new AboutClickListener(target,1));
  }

}

/*
 * Performs the binding that ButterKnife.bind asks for on CardViewHolder: the constructor finds
 * each required view by id in the row and assigns it, cast to the field's type. unbind clears
 * those fields and can run only once.
 */
package com.lanmedex.followapp_core.adapter.CardAdapter;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.lanmedex.followapp_core.R;

public class CardViewHolder_ViewBinding  implements Unbinder {
  private CardViewHolder target;

  public CardViewHolder_ViewBinding(CardViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, and castView throws if the view
    // has another type; both messages name the field.
    target.cv = Utils.castView(Utils.findRequiredView(source, R.id.cv, "field 'cv'"), R.id.cv, "field 'cv'", CardView.class);
    target.textViewFeed = Utils.castView(Utils.findRequiredView(source, R.id.textViewFeed, "field 'textViewFeed'"), R.id.textViewFeed, "field 'textViewFeed'", TextView.class);
    target.textViewDate = Utils.castView(Utils.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'"), R.id.textViewDate, "field 'textViewDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv = null;
    target.textViewFeed = null;
    target.textViewDate = null;
  }
}

/*
 * Handles a click on one answer's radio button and keeps RadioAdapter's shared selection
 * consistent with the Answer models. When the button ends up checked, it unchecks the previous
 * button and clears that answer's flag, then records the new one. When the button ends up
 * unchecked, it drops the selection.
 */
package app.adapter;

import android.view.View;
import android.widget.RadioButton;

import app.model.Answer;

public final class RadioClickListener implements View.OnClickListener {
  public final RadioAdapter owner;
  public final int position;

  public RadioClickListener(RadioAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    RadioAdapter.selectedLabel = ((Answer) this.owner.items.get(this.position)).id;
    RadioButton clickedButton = (RadioButton)v;
    // The tag set in onBindViewHolder is the row position, and it indexes the model updated below.
    int tag = (Integer)clickedButton.getTag();
    boolean isChecked = clickedButton.isChecked();
    if (isChecked) {
      RadioButton previousButton = RadioAdapter.selectedButton;

      // There is no previous button when nothing has been selected yet.
      if (previousButton != null) {
        previousButton.setChecked(false);
        ((Answer) this.owner.items.get(RadioAdapter.selectedPosition)).selected = false;
      }
      RadioAdapter.selectedButton = clickedButton;
      RadioAdapter.selectedPosition = tag;
    } else {
      RadioAdapter.selectedButton = null;
    }
    ((Answer) this.owner.items.get(tag)).selected = clickedButton.isChecked();
  }
}

/*
 * Renders answer options as radio rows that behave as one single-choice group across rows. Each
 * bind sets the row's label, stores its position in the button's tag, restores the checked state
 * from the Answer model and attaches a RadioClickListener. The static selection fields then let
 * that listener uncheck the previously selected button and update the models. `enabled` decides
 * whether the buttons accept input.
 */
package app.adapter;

import com.lanmedex.followapp_core.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;

import app.model.Answer;

/**
 * The selection fields are static, so every instance of this adapter shares one selection.
 * AnswerActivity clears it when it opens a question.
 */
public final class RadioAdapter extends RecyclerView.Adapter<ViewHolder> {
  public final ArrayList items;
  public final boolean enabled;
  /**
   * Id of the most recently clicked answer, set by RadioClickListener whether the click checked or
   * unchecked it.
   */
  public static String selectedLabel;
  public static RadioButton selectedButton;
  public static int selectedPosition;

  public RadioAdapter(ArrayList items, boolean enabled) {
    this.items = items;
    this.enabled = enabled;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final void onBindViewHolder(ViewHolder holder, int position) {
    RadioViewHolder radioViewHolder = (RadioViewHolder)holder;
    String answerContent = ((Answer) this.items.get(position)).content;
    radioViewHolder.label.setText(answerContent);
    // Tapping the label forwards the tap to the button, so both run the same RadioClickListener.
    radioViewHolder.label.setOnClickListener(v -> radioViewHolder.radioButton.performClick());
    // The tag lets the click listener recover this row's position from the button alone.
    radioViewHolder.radioButton.setTag(position);
    // A row whose model is checked seeds the selection, so a click on another row unchecks it.
    if (((Answer) this.items.get(position)).selected) {
      selectedButton = radioViewHolder.radioButton;
      selectedPosition = position;
    }
    radioViewHolder.radioButton.setChecked(((Answer) this.items.get(position)).selected);
    if (this.enabled){ 
      radioViewHolder.radioButton.setEnabled(true);
    } else {
      radioViewHolder.radioButton.setEnabled(false);
    }
    // A new listener is created on each bind, carrying this row's position.
    radioViewHolder.radioButton.setOnClickListener(new RadioClickListener(this, position));
  }

  @Override
  public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer, parent, false);
    return new RadioViewHolder(view);
  }
}

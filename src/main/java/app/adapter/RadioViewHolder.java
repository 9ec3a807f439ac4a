/*
 * Holds the label and radio button of one answer row, looked up once by id when the holder is
 * created; both views must exist in the inflated layout.
 */
package app.adapter;

import com.lanmedex.followapp_core.R;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioViewHolder extends RecyclerView.ViewHolder {
  public final TextView label;
  public final RadioButton radioButton;
  
  public RadioViewHolder(View view) {
    super(view);
    this.label = (TextView)view.findViewById(R.id.textView);
    this.radioButton = (RadioButton)view.findViewById(R.id.rb_option);
  }

}

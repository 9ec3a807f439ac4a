package app.adapter;

import android.view.View;
import android.widget.TextView;

import n0.Y_2;

/**
 * title and date stay null until FeedAdapter.f assigns them.
 */
public final class HistoryViewHolder extends Y_2 {
  public TextView title;
  public TextView date;

  public HistoryViewHolder(View view) {
    super(view);
  }

}

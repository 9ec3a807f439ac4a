package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * title and date stay null until FeedAdapter.onCreateViewHolder assigns them.
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
  public TextView title;
  public TextView date;

  public HistoryViewHolder(View view) {
    super(view);
  }

}

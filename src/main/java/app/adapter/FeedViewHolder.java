/*
 * Looks up the row's three TextViews once, when the holder is built, so an adapter binding a mark
 * row only sets their text and never searches the view again.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmedex.followapp_core.R;

/**
 * One mark row of FeedAdapter mode 0: subject, mark and date.
 */
public final class FeedViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView contentView;

  public FeedViewHolder(View view) {
    super(view);
    this.titleView = (TextView) view.findViewById(R.id.title);
    this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
    this.contentView = (TextView) view.findViewById(R.id.Body);
  }
}

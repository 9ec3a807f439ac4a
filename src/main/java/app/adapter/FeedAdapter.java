/*
 * Shows either feed entries or chat messages, depending on `mode`. Mode 0 binds a FeedEntry's
 * title, subtitle and content into the mark layout. Every other mode binds a ChatMessage's text
 * and formatted date into a HistoryViewHolder. In mode 1, getItemViewType returns the message's
 * user value, and onCreateViewHolder picks the sent-row layout for 1 and the received-row layout
 * otherwise, so the two methods must agree on that value. `items` has no constructor argument and
 * must be assigned before the list is shown.
 */
package app.adapter;

import com.lanmedex.followapp_core.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.model.ChatMessage;
import app.model.FeedEntry;

public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Assigned from outside; it holds FeedEntry objects in mode 0 and ChatMessage objects in other
   * modes.
   */
  public ArrayList items;
  public final int mode;

  public FeedAdapter(int mode) {
    this.mode = mode;
  }

  /**
   * In mode 1 the view type is the message's type field. onCreateViewHolder inflates the alternate layout for type
   * 1.
   */
  @Override
  public int getItemViewType(int position) {
    switch (this.mode) {
      case 1:
        return ((ChatMessage) this.items.get(position)).user;
      default:
        // Modes other than 1 get the default view type 0, so outside mode 0 they always inflate
        // the received-row layout.
        return super.getItemViewType(position);
    }
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (this.mode) {
      case 0: {
        FeedViewHolder feedViewHolder = (FeedViewHolder)holder;
        String title = ((FeedEntry) items.get(position)).title;
        feedViewHolder.titleView.setText(title);
        String subtitle = ((FeedEntry) items.get(position)).subtitle;
        feedViewHolder.subtitleView.setText(subtitle);
        String content = ((FeedEntry) items.get(position)).content;
        feedViewHolder.contentView.setText(content);
        return;
      }
      default: {
        HistoryViewHolder historyViewHolder = (HistoryViewHolder)holder;
        // The index is resolved from the holder instead of the position argument. When
        // historyViewHolder.mOwnerRecyclerView is null the index is -1, and ArrayList.get throws on that.
        ChatMessage message = (ChatMessage) items.get(historyViewHolder.getAbsoluteAdapterPosition());
        String room = message.msgText;
        historyViewHolder.title.setText(room);
        // A new formatter is built per bind; the date is rendered in the device's default locale
        // as year-month-day and hour:minute:second on a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = sdf.format(message.msgDate);
        historyViewHolder.date.setText(date);
        return;
      }
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (this.mode) {
      case 0: {
        View view = LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.item_mark, parent, false);
        return new FeedViewHolder(view);
      }
      default: {
        View view = LayoutInflater
        .from(parent.getContext())
        .inflate(viewType == 1 ? R.layout.row_chat_sent : R.layout.row_chat_received, parent, false);
        HistoryViewHolder historyViewHolder = new HistoryViewHolder(view);
        // These fields are set here rather than in the holder's constructor, so both chat row
        // layouts must contain these two ids.
        historyViewHolder.title = (TextView) view.findViewById(R.id.textViewFeed);
        historyViewHolder.date = (TextView) view.findViewById(R.id.textViewDate);
        return historyViewHolder;
      }
    }
  }
}

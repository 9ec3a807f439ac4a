/*
 * Binds a list of model objects into one shared card layout, with `mode` choosing how each item is
 * read. Modes 0, 1 and 2 show a title or content and a date on a card whose background alternates
 * between two colors. Any other mode shows a user's name, a notification summary and a click
 * action. onCreateViewHolder inflates the same card layout every time, so all modes reuse one
 * holder type. The list's element type must match the mode, because each bind casts to a single
 * model class.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.adapter.CardAdapter.CardViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.model.CardItem;
import app.model.FeedItem;
import app.model.LocalizedItem;
import app.model.UserWithNotifyCount;
import app.ui.handlers.ActionClickListener;

public final class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Fixed at construction: 0 reads CardItem, 1 FeedItem, 2 LocalizedItem, and any other value
   * UserWithNotifyCount.
   */
  public final int mode;
  /**
   * The two-argument constructor fills this with two hex color strings, indexed by position
   * parity.
   */
  public Object colors;
  public List items;

  public CardListAdapter() {
    // Mode 3 falls to the default user branch of onBindViewHolder; this constructor assigns
    // neither items nor colors.
    this.mode = 3;
  }
  
  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (this.mode) {
      case 0: {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        List list = this.items;
        cardViewHolder.textViewFeed.setText(((CardItem) list.get(position)).title);
        cardViewHolder.textViewDate.setText(((CardItem) list.get(position)).date);
        // position % 2 picks index 0 or 1, so rows 0, 2 and 4 get "#FAFAFA" and rows 1 and 3 get
        // "#EEEEEE".
        cardViewHolder.cv.setCardBackgroundColor(Color.parseColor((String) ((ArrayList) this.colors).get(position % 2)));
        return;
      }
      case 1: {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        List list = this.items;
        cardViewHolder.textViewFeed.setText(((FeedItem) list.get(position)).content);
        cardViewHolder.textViewDate.setText(((FeedItem) list.get(position)).date);
        cardViewHolder.cv.setCardBackgroundColor(Color.parseColor((String) ((ArrayList) this.colors).get(position % 2)));
        return;
      }
      case 2: {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        List list = this.items;
        cardViewHolder.textViewFeed.setText(((LocalizedItem) list.get(position)).title);
        cardViewHolder.textViewDate.setText(((LocalizedItem) list.get(position)).date);
        cardViewHolder.cv.setCardBackgroundColor(Color.parseColor((String) ((ArrayList) this.colors).get(position % 2)));
        return;
      }
      default: {
        CardViewHolder cardViewHolder = ((CardViewHolder) holder);
        UserWithNotifyCount item = (UserWithNotifyCount) this.items.get(position);
        cardViewHolder.textViewFeed.setText(item.fullName);

        View itemView = cardViewHolder.itemView;
        // A signed-in user gets the selected-user background and white text.
        if (item.isSignIn){
          cardViewHolder.textViewFeed.setBackground(ContextCompat.getDrawable(itemView.getContext(),
          R.drawable.bg_selected_user));
          cardViewHolder.textViewFeed.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.white));
        }

        // With notifyCount 3 the second line shows the notify_count string formatted with "3"; a
        // count of zero or below shows the no_notifications string.
        cardViewHolder.textViewDate.setText(item.notifyCount > 0 ? itemView.getContext().getString(R.string.notify_count, String.valueOf(item.notifyCount)) : itemView.getContext().getString(R.string.no_notifications));
        // A card click hands this adapter, the value 1 and the bound user to ActionClickListener.
        cardViewHolder.cv.setOnClickListener(new ActionClickListener(this, 1, item));
        return;
      }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
    return new CardViewHolder(view);
  }

  public CardListAdapter(ArrayList items, int mode) {
    this.mode = mode;
    ArrayList colors = new ArrayList();
    this.colors = colors;
    this.items = items;
    // Order matters here: index 0 colors even positions and index 1 colors odd ones.
    colors.add("#FAFAFA");
    colors.add("#EEEEEE");
  }
}

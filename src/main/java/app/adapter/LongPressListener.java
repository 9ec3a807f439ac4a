/*
 * Supplies the gesture callbacks for TouchListener's GestureDetector. A single tap-up returns
 * true, which makes the detector report the event as handled, and that lets TouchListener report a
 * selection. A long press finds the row under the touch point and reads its adapter position.
 */
package app.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LongPressListener extends GestureDetector.SimpleOnGestureListener {
  public final RecyclerView recyclerView;
  
  @Override
  public final boolean onSingleTapUp(MotionEvent e) {
    // Returning true here is what makes GestureDetector.onTouchEvent return true on the tap's up
    // event.
    return true;
  }

  @Override
  public final void onLongPress(MotionEvent e) {
    View child = this.recyclerView.findChildViewUnder(e.getX(), e.getY());
    if (child != null) {
      RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(child);
      if (holder != null) {
        holder.getAbsoluteAdapterPosition();
      }
    }
  }

  public LongPressListener(RecyclerView recyclerView, ItemSelectionListener listener) {
    this.recyclerView = recyclerView;
  }
}

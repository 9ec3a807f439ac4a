/*
 * Turns touches on a RecyclerView into row selections without consuming them. Each intercepted
 * event that lies over a child view is fed to a GestureDetector driven by LongPressListener. When
 * the detector reports a handled gesture, such as a single tap-up, the row's adapter position goes
 * to the ItemSelectionListener.
 */
package app.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TouchListener extends RecyclerView.SimpleOnItemTouchListener {
  public final ItemSelectionListener listener;
  public final GestureDetector detector;
  
  @Override
  public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    View child = rv.findChildViewUnder(e.getX(), e.getY());
    if (child != null) {
      ItemSelectionListener listener = this.listener;
      if (this.detector.onTouchEvent(e)) {
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        // Stays -1 when the child has no holder, so the listener can receive -1.
        int position = -1;
        if (holder != null) {
          position = holder.getAbsoluteAdapterPosition();
        }
        listener.onItemSelected(position);
      }
    }

    // Always false, so touches still reach the rows and scrolling; this listener only observes
    // them.
    return false;
  }

  @Override
  public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
  }

  public TouchListener(Context context, RecyclerView recyclerView, ItemSelectionListener listener) {
    this.listener = listener;
    this.detector = new GestureDetector(context, new LongPressListener(recyclerView, this.listener));
  }

}

package app.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import n0.Y_2;

/**
 * onSingleTapUp returns true so that GestureDetector.onTouchEvent reports a completed tap, which
 * TouchListener treats as a selection.
 */
public final class LongPressListener extends GestureDetector.SimpleOnGestureListener {
  public final RecyclerView recyclerView;
  
  @Override
  public final boolean onSingleTapUp(MotionEvent e) {
    return true;
  }

  @Override
  public final void onLongPress(MotionEvent e) {
    View child = this.recyclerView.B(e.getX(), e.getY());
    if (child != null) {
      Y_2 holder = RecyclerView.K(child);
      if (holder != null) {
        RecyclerView owner = holder.r;
        if (owner != null)
          owner.H(holder);
      }
    }
  }

  public LongPressListener(RecyclerView recyclerView, ItemSelectionListener listener) {
    this.recyclerView = recyclerView;
  }
}

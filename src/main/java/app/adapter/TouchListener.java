package app.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import n0.K_2;
import n0.Y_2;

/**
 * Detects taps on list rows and passes the row position to the listener.
 */
public final class TouchListener implements K_2 {
  public final ItemSelectionListener listener;
  public final GestureDetector detector;
  
  @Override
  public final boolean a(RecyclerView rv, MotionEvent e) {
    View child = rv.B(e.getX(), e.getY());
    if (child != null) {
      ItemSelectionListener listener = this.listener;
      // The detector only sees events that land on a child, and it reports true once a tap
      // completes.
      if (this.detector.onTouchEvent(e)) {
        Y_2 holder = RecyclerView.K(child);
        int position = -1;
        if (holder != null) {
          RecyclerView owner = holder.r;
          if (owner != null) {
            position = owner.H(holder);
          }
        }
        // position stays -1 when the holder or its owner cannot be found, so listeners must accept
        // -1.
        listener.onItemSelected(position);
      }
    }

    // Always returns false, so the list never intercepts the touch stream.
    return false;
  }

  @Override
  public final void b(MotionEvent e) {
  }

  public TouchListener(Context context, RecyclerView recyclerView, ItemSelectionListener listener) {
    this.listener = listener;
    this.detector = new GestureDetector(context, (GestureDetector.OnGestureListener)(new LongPressListener(recyclerView, this.listener)));
  }

}

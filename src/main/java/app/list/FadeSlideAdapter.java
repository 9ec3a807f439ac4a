/*
 * Wraps another RecyclerView adapter and forwards every adapter callback to it. On each bind it
 * adds a fade-in and slide-up animation, but only for positions past the last one animated. State
 * shared across binds lives in one AnimationConfig: the first animated position and start time,
 * the last animated position, and the running animators keyed by item view hash. Delays are
 * staggered against the first animation's start time, or by grid column once more items have been
 * bound than fit on screen.
 */
package app.list;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple wrapper adapter that adds a fade in/slide up animation to views as they are bound.
 */
public final class FadeSlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final RecyclerView.Adapter wrapped;
    public final RecyclerView recyclerView;
    public final AnimationConfig config;

    public FadeSlideAdapter(RecyclerView.Adapter wrapped, RecyclerView recyclerView) {
        this.wrapped = wrapped;
        // The config gets the same RecyclerView, so config.recyclerView and this.recyclerView are
        // one view.
        this.config = new AnimationConfig(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The wrapped adapter binds the content first; the animation is then applied to the
        // already bound view.
        wrapped.onBindViewHolder(holder, position);
        final View item = holder.itemView;
        final int key = item.hashCode();
        final SparseArray<Animator> running = config.animators;
        // A recycled view may still carry an animator from an earlier bind; it is ended, which
        // jumps it to alpha 1 and translation 0, and dropped so two animations never drive the
        // same view.
        Animator previousAnimator = running.get(key);
        if (previousAnimator != null) {
            previousAnimator.end();
            running.remove(key);
        }
        // Items start half the list's measured height below their rest position, for example 500
        // px down in a 1000 px tall list.
        final Animator slideUp = ObjectAnimator.ofFloat(item, "translationY", recyclerView.getMeasuredHeight() >> 1, 0f);
        final Animator alpha = ObjectAnimator.ofFloat(item, "alpha", 0f, 1f);
        final Animator[] animators = new Animator[] { slideUp, alpha };

        // Positions at or before lastPosition are not animated, so scrolling back or rebinding
        // does not replay the effect; the two animators built above are then never started.
        if (!config.enabled || position <= config.lastPosition) {
            return;
        }
        // The first animated position and time are recorded once and anchor every later stagger
        // calculation.
        if (config.firstPosition == -1) {
            config.firstPosition = position;
        }
        if (config.firstAnimTime == -1L) {
            config.firstAnimTime = SystemClock.uptimeMillis();
        }
        // The item stays invisible during its start delay until the alpha animator raises it.
        item.setAlpha(0f);

        final AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animators);

        final RecyclerView list = config.recyclerView;
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // layout manager throws ClassCastException here.
        final LinearLayoutManager lastLayout = (LinearLayoutManager) list.getLayoutManager();
        final int lastVisibleItem = lastLayout.findLastCompletelyVisibleItemPosition();
        final LinearLayoutManager firstLayout = (LinearLayoutManager) list.getLayoutManager();
        final int firstVisibleItem = firstLayout.findFirstCompletelyVisibleItemPosition();

        final int visibleSpan = Math.max(config.lastPosition, lastVisibleItem) - firstVisibleItem;
        int animationDelay = config.staggerDelay;
        // Example: with firstPosition 0 and visibleSpan 5, binding position 10 gives 6 < 9, so the
        // grid branch is taken. With 3 spans, 10 % 3 = 1 gives 100 + 1 * 100 = 200 ms; a plain
        // linear list keeps 100 ms.
        if (visibleSpan + 1 < position - 1 - config.firstPosition) {
            // More items were bound than fit on screen: only stagger by grid column
            if (list.getLayoutManager() instanceof GridLayoutManager) {
                animationDelay += position % ((GridLayoutManager) list.getLayoutManager()).getSpanCount() * animationDelay;
            }
        } else {
            // Stagger relative to the time the first item started animating
            animationDelay = Math.max(0, (int) (config.firstAnimTime + config.initialDelay
                    + (position - config.firstPosition) * animationDelay - SystemClock.uptimeMillis()));
        }

        // In the else branch, for example, firstAnimTime T, position 3, firstPosition 0 and now T
        // + 50 give T + 150 + 300 - (T + 50) = 400 ms; delays already past are clamped to 0.
        animSet.setStartDelay(animationDelay);
        animSet.setDuration(config.duration);
        animSet.start();
        // Stored under the view's hash so the next bind of the same view can end it first.
        running.put(item.hashCode(), animSet);

        config.lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        wrapped.onAttachedToRecyclerView(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView view) {
        wrapped.onDetachedFromRecyclerView(view);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrapped.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrapped.onFailedToRecycleView(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // The observer is registered with both this adapter and the wrapped one, so notify calls
        // made on the wrapped adapter reach the RecyclerView directly.
        wrapped.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrapped.unregisterAdapterDataObserver(observer);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }
}

package app.list;

import android.animation.Animator;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the animation configuration and state for an instance of {@link FadeSlideAdapter}.
 */
public final class AnimationConfig {

    /** Running animations, keyed by the hash code of the animated item view. */
    public final SparseArray<Animator> animators = new SparseArray<>();
    /**
     * Used only in the time-anchored stagger, added once before per-item delays.
     */
    public final int initialDelay = 150; // ms
    public final int staggerDelay = 100; // ms
    public final int duration = 200;     // ms
    public final boolean enabled = true;
    public final RecyclerView recyclerView;

    /**
     * -1 means unset; firstPosition and firstAnimTime are set on the first animated bind and not
     * reset here.
     */
    public int firstPosition;
    public int lastPosition;
    public long firstAnimTime;

    public AnimationConfig(RecyclerView recyclerView) {
        this.firstAnimTime = -1;
        this.firstPosition = -1;
        this.lastPosition = -1;
        this.recyclerView = recyclerView;
    }
}

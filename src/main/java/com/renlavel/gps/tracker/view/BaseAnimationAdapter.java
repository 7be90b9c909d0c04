/*
 * Wraps another RecyclerView adapter, passing counts, ids, view types, holder creation, recycling
 * and observers straight through to it, and adds an animation when an item is bound. Subclasses
 * supply the animators for an item view. lastPosition and onlyAnimateNew decide whether a bind
 * animates or only resets the view.
 */
package com.renlavel.gps.tracker.view;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter that delegates to a given {@link RecyclerView.Adapter} instance
 * and animates item views when they are bound.
 */
public abstract class BaseAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	  /* the underlying adapter */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> delegate;

    /* length of the animations */
    private int           animationDuration = 300;

    /* the animation interpolator */
    private Interpolator  interpolator = new LinearInterpolator();

    /**
     * Highest adapter position animated so far; -1 means nothing has been animated yet.
     */
    private int           lastPosition  = -1;
    /**
     * When true, only positions beyond lastPosition animate: binding 0, 1 and 2 animates each and
     * leaves lastPosition at 2, and binding 1 again only resets the view.
     */
    private boolean       onlyAnimateNew = true;


    public BaseAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.delegate = adapter;
    }


    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delegate fills the holder first, so the animation runs on the bound content.
        delegate.onBindViewHolder(holder, position);

        int adapterPosition = holder.getAdapterPosition();

        // Positions already animated are only reset unless every bind should animate
        if (!onlyAnimateNew || adapterPosition > lastPosition) {
            for (Animator anim : getAnimators(holder.itemView)) {
                // Each animator gets the shared duration before it starts.
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastPosition = adapterPosition;
        } else {
            ViewStateReset.resetViewState(holder.itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        delegate.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering the observer on the delegate as well lets change notifications fired by the
        // wrapped adapter reach the RecyclerView directly.
        super.registerAdapterDataObserver(observer);
        delegate.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        delegate.unregisterAdapterDataObserver(observer);
    }

    protected abstract Animator[] getAnimators(View view);

    public void setOnlyAnimateNew(boolean animateNewOnly) {
        this.onlyAnimateNew = animateNewOnly;
    }

}

package com.renlavel.gps.tracker.view;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter that delegates to a given {@link RecyclerView.g_2} instance
 * and animates item views when they are bound.
 */
public abstract class BaseAnimationAdapter extends RecyclerView.g_2<RecyclerView.d0> {

	  /* the underlying adapter */
    private RecyclerView.g_2<RecyclerView.d0> delegate;

    /* length of the animations */
    private int           animationDuration = 300;

    /* the animation interpolator */
    private Interpolator  interpolator = new LinearInterpolator();

    /**
     * Starts at -1 so that position 0 counts as new on the first bind.
     */
    private int           lastPosition  = -1;
    private boolean       onlyAnimateNew = true;


    public BaseAnimationAdapter(RecyclerView.g_2<RecyclerView.d0> adapter) {
        this.delegate = adapter;
    }


    /**
     * Count, ids, view types and view creation come straight from the wrapped adapter, so its data
     * alone decides what the list shows.
     */
    @Override
    public int c() {
        return delegate.c();
    }

    @Override
    public long d(int position) {
        return delegate.d(position);
    }

    @Override
    public int e(int position) {
        return delegate.e(position);
    }

    @Override
    public void l(RecyclerView.d0 holder, int position) {
        // The wrapped adapter binds first, so the animators run on a view that already shows its
        // data.
        delegate.l(holder, position);

        int adapterPosition = holder.j();

        // Positions already animated are only reset unless every bind should animate
        if (!onlyAnimateNew || adapterPosition > lastPosition) {
            for (Animator anim : getAnimators(holder.c_4)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            // Only positions above this one count as new while onlyAnimateNew is set.
            lastPosition = adapterPosition;
        } else {
            ViewHelper.resetViewState(holder.c_4);
        }
    }

    @Override
    public RecyclerView.d0 n(ViewGroup parent, int viewType) {
        return delegate.n(parent, viewType);
    }

    @Override
    public void s(RecyclerView.d0 holder) {
        delegate.s(holder);
        super.s(holder);
    }

    @Override
    public void t(RecyclerView.i_2 observer) {
        // The observer is handed both to this adapter and to the wrapped one.
        super.t(observer);
        delegate.t(observer);
    }

    @Override
    public void v(RecyclerView.i_2 observer) {
        super.v(observer);
        delegate.v(observer);
    }

    protected abstract Animator[] getAnimators(View view);

    /**
     * Passing false makes every bind animate, including positions that were shown before.
     */
    public void setOnlyAnimateNew(boolean animateNewOnly) {
        this.onlyAnimateNew = animateNewOnly;
    }

}

package com.renlavel.gps.tracker.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
* {@link BaseAnimationAdapter} implementation that fades in item views from a start alpha value to fully opaque.
*
*/
public class AlphaAnimationAdapter extends BaseAnimationAdapter {

    private final float startAlpha;

    /**
     * Constructs a new instance animating from alpha zero to fully opaque.
     *
     * @param wrapped the adapter to wrap with animations
     */
    public AlphaAnimationAdapter(RecyclerView.Adapter wrapped) {
        // Defaults to a start alpha of 0, so items fade in from fully transparent.
        this(wrapped, 0f);
    }

    /**
     * Constructs a new instance animating from a specified alpha value to fully opaque.
     *
     * @param wrapped        the adapter to wrap with animations
     * @param startAlphaFrom the start alpha value
     */
    public AlphaAnimationAdapter(RecyclerView.Adapter wrapped, float startAlphaFrom) {
        super(wrapped);
        this.startAlpha = startAlphaFrom;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // A single animator on the view's "alpha" property that always ends at 1; a start of 0.3
        // fades the item from 30% to fully opaque.
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)};
    }
}

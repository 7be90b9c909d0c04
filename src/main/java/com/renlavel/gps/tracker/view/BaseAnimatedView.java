/*
 * Base for custom views whose drawing is driven by one float ValueAnimator, with subclasses
 * supplying setup, repeat settings and callbacks. fadeIn stops the current animator and starts a
 * new 0-to-1 run, and each frame and repeat is forwarded to the subclass hooks. The public
 * animator field is replaced on every start, so stopAnimator acts only on the latest one.
 */
package com.renlavel.gps.tracker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public abstract class BaseAnimatedView extends View {

    public ValueAnimator animator;

    public BaseAnimatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAnimatedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs inside this constructor, so a subclass's own field initializers have not run
        // yet when init is called.
        init();
    }

    /**
     * Rounds half up: 16 dp at density 1.5 gives 24.5, which the cast turns into 24; at density
     * 2.0 it gives 32.5, cast to 32.
     */
    public int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    protected abstract void init();

    protected abstract int getAnimationState();

    protected abstract void onAnimationRepeat(Animator animation);

    protected abstract void onAnimationUpdate(ValueAnimator animation);

    protected abstract void onAnimationBegin();

    protected abstract int getRepeatCount();

    protected abstract int getRepeatMode();

    public void fadeIn(int duration) {
        stopAnimator();
        startAnimator(0, 1.0f, duration);
    }

    public void stopAnimator() {
        if (animator != null) {
            clearAnimation();
            // The repeat count is zeroed before cancel and end so the animator is not left set to
            // cycle again.
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
            if (getAnimationState() == 0) {
                animator.setRepeatCount(0);
                animator.cancel();
                animator.end();
            }
        }
    }

    /**
     * Builds a linear animator over duration milliseconds, stores it in the animator field, and
     * sends update and repeat events to the subclass hooks.
     */
    private ValueAnimator startAnimator(float start, float end, long duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(getRepeatCount());
        // Only RESTART and REVERSE are applied; any other value from getRepeatMode leaves the
        // animator's default mode.
        if (ValueAnimator.RESTART == getRepeatMode()) {
            animator.setRepeatMode(ValueAnimator.RESTART);
        } else if (ValueAnimator.REVERSE == getRepeatMode()) {
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BaseAnimatedView.this.onAnimationUpdate(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                BaseAnimatedView.this.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // A freshly built animator is not yet running, so onAnimationBegin is called just before
        // start.
        if (!animator.isRunning()) {
            onAnimationBegin();
            animator.start();
        }
        return animator;
    }
}

/*
 * Resets a view's alpha, scale, translation and rotation to their defaults and puts the pivot back
 * at its centre. It also clears the interpolator and start delay held by the view's
 * ViewPropertyAnimatorCompat.
 */
package com.renlavel.gps.tracker.view;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class ViewStateReset {
    // Restores the default transform of the view and resets its animator's interpolator and start delay
    public static void resetViewState(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // Pivot uses measured size with integer division, e.g. height 101 gives 50; an unmeasured
        // view gets 0.
        ViewCompat.setPivotY(view, view.getMeasuredHeight()/2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth()/2);
        // animate returns the view's animator; clearing its interpolator and delay makes the next
        // animation start at once with the default timing.
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        animation.setInterpolator(null);
        animation.setStartDelay(0);
    }
}

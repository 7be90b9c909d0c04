package com.renlavel.gps.tracker.view;

import android.view.View;

import b.g.k.b0;
import b.g.k.x;

public final class ViewStateReset {
    // Restores the default transform of the view and clears its pending animation
    public static void resetViewState(View view) {
        x.s0(view, 1);
        x.L0(view, 1);
        x.K0(view, 1);
        x.P0(view, 0);
        x.O0(view, 0);
        x.H0(view, 0);
        x.J0(view, 0);
        x.I0(view, 0);
        // The pivot is half the measured size, using integer division (101 px gives 50), and is 0
        // before the view is measured.
        x.F0(view, view.getMeasuredHeight()/2);
        x.E0(view, view.getMeasuredWidth()/2);
        b0 animation = x.d(view);
        animation.e(null);
        animation.h(0);
    }
}

/*
 * Wraps a view that is already a Toolbar. bind casts it directly and throws ClassCastException for
 * any other view type.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class AppBarBinding {
    public final Toolbar toolbar;

    private AppBarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static AppBarBinding bind(View root) {
        return new AppBarBinding((Toolbar) root);
    }
}

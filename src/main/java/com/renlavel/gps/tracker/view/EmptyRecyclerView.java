/*
 * RecyclerView subclass that adds only the context-and-attributes constructor; callers may pass
 * null attributes.
 */
package com.renlavel.gps.tracker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Turns a small view group that holds a number label and a marker image into a bitmap. bindViews
 * must run first: the constructor stores nothing, and both render methods draw through the bound
 * container and its two child views.
 */
package com.renlavel.gps.tracker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.sntrackerpro.gps.R;

public class MarkerIconRenderer {
    private TextView numberView;
    private ImageView markerView;
    private ViewGroup container;

    /**
     * Measures with UNSPECIFIED so the container takes its natural size, then lays it out and
     * draws it into a transparent ARGB_8888 bitmap. When the label is GONE the width is forced to
     * the height, so a 40 by 48 measure gives a 48 by 48 bitmap.
     */
    private Bitmap renderToBitmap() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        if (numberView.getVisibility() == View.GONE) {
            w = h;
        }
        container.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bmp);
        container.draw(canvas);
        return bmp;
    }

    public MarkerIconRenderer(Context context) {

    }

    public Bitmap renderText(CharSequence text) {
        if (numberView != null) numberView.setText(text);
        return renderToBitmap();
    }

    /**
     * A null text hides the label, which makes the bitmap square. The rotation applies to the
     * marker image only, in degrees as View.setRotation takes it.
     */
    public Bitmap renderTextWithIcon(CharSequence text, @DrawableRes int markerIconRes, int rotation) {
        if (numberView != null && text != null) {
            numberView.setText(text);
            numberView.setVisibility(View.VISIBLE);
        } else {
            numberView.setVisibility(View.GONE);
        }
        markerView.setImageResource(markerIconRes);
        markerView.setRotation(rotation);
        return renderToBitmap();
    }

    public void bindViews(ViewGroup container) {
        this.container = container;
        numberView = container.findViewById(R.id.tv_number);
        markerView = container.findViewById(R.id.iv_marker);
    }
}

/*
 * Drawable that draws another drawable shifted vertically, reporting the wrapped drawable's
 * intrinsic size as its own.
 */
package com.renlavel.gps.tracker.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class OffsetDrawable extends Drawable
{
    private final Drawable wrapped;

    public OffsetDrawable(Drawable wrapped)
    {
        this.wrapped = wrapped;
    }

    @Override
    public int getIntrinsicHeight()
    {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth()
    {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public void draw(Canvas canvas)
    {
        // For a canvas 200 px high and a 40 px icon, the shift is -100 + 20 + 10 = -70 px, moving
        // the drawing up 70 px.
        final int halfCanvasHeight = (canvas.getHeight()) / 2;
        final int halfIconHeight = wrapped.getIntrinsicHeight() / 2;
        canvas.save();
        // Shift the wrapped drawable up by half the canvas height, less half its own height and 10 px
        canvas.translate(0, -halfCanvasHeight+halfIconHeight+10);
        // The wrapped drawable draws with its own bounds, since this class does not pass its
        // bounds on.
        wrapped.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha)
    {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
    }

    @Override
    public int getOpacity()
    {
        // UNKNOWN is returned because the wrapped drawable's opacity is not queried.
        return PixelFormat.UNKNOWN;
    }
}

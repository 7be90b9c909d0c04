/*
 * Drives swipe gestures on maintenance list rows through ItemTouchHelper and moves only each row's
 * foreground layout, not the whole item view. Each finished swipe goes to a SwipeActionListener
 * along with the row's adapter position. Selection, both draw passes and clean-up all cast the
 * holder to MaintenanceItemHolder and pass its foreground to the default UI helper, so the same
 * layer is moved and then reset.
 */
package com.renlavel.gps.tracker.maintenance;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.gps.tracker.maintenance.MaintenanceAdapter.MaintenanceItemHolder;

public class MaintenanceSwipeCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Receives finished swipes; it must be non-null, because onSwiped calls it without a check.
     */
    private SwipeActionListener listener;
    public interface SwipeActionListener {
        void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    /**
     * Both direction masks go straight to SimpleCallback; for example, a swipeDirs of
     * ItemTouchHelper.LEFT with a dragDirs of 0 allows left swipes only and no dragging.
     */
    public MaintenanceSwipeCallback(int dragDirs, int swipeDirs, SwipeActionListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the selection is cleared, so the foreground is marked as
        // selected only while a row is held.
        if (viewHolder != null) {
            RelativeLayout foreground = ((MaintenanceItemHolder) viewHolder).binding.foreground;
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(foreground);
        }
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed or the
        // data changed before the next layout, so the listener should check the position before
        // using it.
        listener.onItemSwiped( viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the translation that onChildDraw put on the foreground, so a recycled row is not
        // shown still shifted.
        RelativeLayout foreground = ((MaintenanceItemHolder) viewHolder).binding.foreground;
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foreground);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }


    // Only the foreground layer of the row is moved; the background stays in place.
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Every holder handled by this callback must be a MaintenanceItemHolder, or this cast
        // throws ClassCastException.
        RelativeLayout foreground = ((MaintenanceItemHolder) viewHolder).binding.foreground;

        // dX is how far the finger has moved from the start. For example, with dX = -120 the
        // foreground shifts 120 pixels left and shows that much of the background.
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout foreground = ((MaintenanceItemHolder) viewHolder).binding.foreground;
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Accepts any move without changing the adapter data; this matters only if dragDirs allows
        // dragging.
        return true;
    }


}

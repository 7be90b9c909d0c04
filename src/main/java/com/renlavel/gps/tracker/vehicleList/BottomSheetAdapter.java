/*
 * Shows the action rows of one vehicle's bottom sheet and reports taps back through
 * BottomSheetItemListener. Each row shows its item's icon and title, except the lock row. That row
 * is hidden when the vehicle has locking disabled, and switches to the unlock icon and title when
 * the vehicle is locked. Each holder keeps the item it last bound, so a click passes that row's
 * item to the listener.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.BottomSheetItemBinding;
import com.renlavel.gps.tracker.map.BottomSheetItem;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.model.UserClientData;
import com.renlavel.gps.tracker.model.VehicleData;

import java.util.List;

public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.BottomSheetViewHolder> {

    private BottomSheetItemListener itemListener;
    private VehicleData vehicle;
    private List<BottomSheetItem> items;
    Context context;

    /**
     * The one vehicle is shared by every row; items decides the row count and order.
     */
    public BottomSheetAdapter(VehicleData vehicle, List<BottomSheetItem> items, Context context, BottomSheetItemListener itemListener) {
        this.items = items;
        this.itemListener = itemListener;
        this.context = context;
        this.vehicle = vehicle;
        String clientData = Prefs.getUserClientData();
        Gson gson = new Gson();
        UserClientData userData = gson.fromJson(clientData, UserClientData.class);
    }

    public interface BottomSheetItemListener {
        void onItemClick(BottomSheetItem item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BottomSheetViewHolder holder, final int position) {
        final BottomSheetItem item = items.get(position);
        holder.bind(item, position);
    }


    @Override
    public BottomSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottom_sheet_adapter, parent, false);
        return new BottomSheetViewHolder(view);
    }


    public class BottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BottomSheetItem item;
        BottomSheetItemBinding binding;

        public BottomSheetViewHolder(View itemView) {
            super(itemView);
            // The holder itself is the click listener, and the item it reports is whatever bind
            // last stored.
            itemView.setOnClickListener(this);
            binding = BottomSheetItemBinding.bind(itemView);
        }

        public void bind(BottomSheetItem item, int position) {
            this.item = item;
            // A recycled row may have been hidden as another vehicle's lock row.
            binding.itemLayout.setVisibility(View.VISIBLE);
            // The lock row is recognised by comparing its title with the lock_device string,
            // ignoring case, so it must be built with that same string.
            if (item.getTitle().equalsIgnoreCase(context.getResources().getString(R.string.lock_device))) {
                if (!vehicle.isLockEnable()) {
                    binding.itemLayout.setVisibility(View.GONE);
                }
                else {
                    // Lock state comes from the API when available, otherwise from local preferences
                    boolean isLocked = vehicle.isLockFromApi() ? vehicle.isLock() : Prefs.isVehicleLocked(vehicle.getVehicleId());
                    if (isLocked) {
                        // Only the icon and title change; the item stays the lock item, so the
                        // listener gets the same item whether the vehicle is locked or not.
                        binding.itemIcon.setImageResource(R.drawable.unlock_btn);
                        binding.itemTitle.setText(context.getResources().getString(R.string.unlock_device));
                    }
                    else {
                        binding.itemIcon.setImageResource(item.getIcon());
                        binding.itemTitle.setText(item.getTitle());
                    }
                }
            } else {
                binding.itemIcon.setImageResource(item.getIcon());
                binding.itemTitle.setText(item.getTitle());
            }

        }
        @Override
        public void onClick(View view) {
            // With a null listener, rows show but taps do nothing.
            if (itemListener != null) {
                itemListener.onItemClick(item);
            }
        }
    }
}

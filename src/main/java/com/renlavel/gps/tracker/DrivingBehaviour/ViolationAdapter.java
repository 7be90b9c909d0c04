/*
 * Binds each shown violation to an item_violation row through view binding, filling vehicle,
 * driver, type, location, remark, added time and address. Rows come from filteredViolations, so
 * the inherited filter decides which violations appear.
 */
package com.renlavel.gps.tracker.DrivingBehaviour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.ItemViolationBinding;
import com.renlavel.gps.tracker.model.DBViolationDetailData;

import java.util.ArrayList;

public class ViolationAdapter extends FilterableViolationAdapter {
    public ViolationAdapter(Context context, ArrayList<DBViolationDetailData> violations) {
        super(context, violations);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_violation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DBViolationDetailData violation = filteredViolations.get(position);
        // The card carries its violation as a tag, so a click handler can read the item back from
        // the view.
        viewHolder.binding.cardView.setTag(violation);
        viewHolder.binding.vehicleNo.setText(violation.getVehicleNo());
        viewHolder.binding.driverName.setText(violation.getDriverName());
        viewHolder.binding.violationType.setText(violation.getViolationType());
        // The location shows as the first two array entries joined by a comma, e.g. {12.97, 77.59}
        // gives "12.97,77.59".
        for (int i = 0; i < violation.getLocation().length; i++) {
            viewHolder.binding.location.setText(violation.getLocation()[0] + "," + violation.getLocation()[1]);
        }
        viewHolder.binding.remark.setText(violation.getRemark());

        viewHolder.binding.added.setText(violation.getAdded());
        viewHolder.binding.address.setText(violation.getAddress());

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemViolationBinding binding;

        /**
         * The binding is resolved once per created view and reused on every rebind.
         */
        public ViewHolder(View view) {
            super(view);
            binding = ItemViolationBinding.bind(view);
        }
    }
}

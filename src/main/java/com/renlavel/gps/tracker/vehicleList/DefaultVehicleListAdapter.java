/*
 * Vehicle list adapter that inflates a vehicle_row layout for each item and fills it from the
 * filtered list. It relies on inherited helpers for click handling, stale speed, text sizing,
 * search highlighting and address lookup.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.model.VehicleData;
import com.sntrackerpro.gps.R;

public class DefaultVehicleListAdapter extends VehicleListAdapter {

    public DefaultVehicleListAdapter(FragmentActivity activity, boolean fetchAddressFromApi) {
        super(activity, fetchAddressFromApi);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_row, parent, false);
        bindClickListener(row);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VehicleData vehicle = filteredVehicles.get(position);
        // Runs before the status line is built, because that line reads the speed.
        resetStaleSpeed(vehicle, VehicleStatus.getByUiValue(vehicle.getState()));
        View row = holder.itemView;
        // Rows are recycled, so the tag is replaced with the current vehicle on every bind.
        row.setTag(vehicle);
        TextView number = row.findViewById(R.id.vehicle_no);
        adjustTextSize(number, vehicle.getVehicleNo());
        applyHighlight(number, vehicle.getVehicleNo());
        // A null alias is shown as empty text.
        applyHighlight(row.findViewById(R.id.vehicle_alias), vehicle.getAlias() == null ? "" : vehicle.getAlias());
        ((TextView) row.findViewById(R.id.vehicle_status)).setText(vehicle.getState() + "  " + vehicle.getSpeed() + " km/h  " + vehicle.getElapsedTime());
        bindAddress(vehicle, row.findViewById(R.id.vehicle_address));
    }
}

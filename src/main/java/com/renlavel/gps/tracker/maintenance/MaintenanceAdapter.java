/*
 * Lists maintenance alerts in a RecyclerView. setItems replaces the whole list, and each row shows
 * the type label with either service or validity details. A tap on the row's foreground view
 * passes that alert to the ItemClickListener, and getItem gives the alert at a position for the
 * swipe handling.
 */
package com.renlavel.gps.tracker.maintenance;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.gps.tracker.databinding.MaintenanceItemBinding;
import com.renlavel.gps.tracker.enums.MaintenanceType;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceAdapter extends RecyclerView.Adapter<MaintenanceAdapter.MaintenanceItemHolder> {

    /**
     * setItems copies entries into this list, so later changes to the caller's list do not show
     * here.
     */
    private final List<MaintenanceAlertData> items = new ArrayList<>();
    private final ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(MaintenanceAlertData alertData);
    }

    public MaintenanceAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MaintenanceAlertData> alerts) {
        items.clear();
        items.addAll(alerts);
        // Every row is redrawn, because any of them may have changed.
        notifyDataSetChanged();
    }

    public MaintenanceAlertData getItem(int position) {
        return items.get(position);
    }

    @Override
    public MaintenanceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaintenanceItemHolder(MaintenanceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(MaintenanceItemHolder holder, int position) {
        MaintenanceAlertData alert = items.get(position);
        // The alert's code picks the type, with 1 to 4 as declared in MaintenanceType.
        MaintenanceType type = MaintenanceType.getByCode(alert.getCode());
        holder.binding.typeText.setText(type.getText());
        // Service rows show the last service date and odometer, so a reading of 12000 ends the
        // text with 12000 km. Other types show the start and due dates joined by a dash.
        if (type == MaintenanceType.SERVICE) {
            holder.binding.detailText.setText(alert.getLastServiceDate() + "  " + alert.getLastOdometerReading() + " km");
        } else {
            holder.binding.detailText.setText(alert.getStartDate() + " - " + alert.getDueDate());
        }
        // The listener is set on every bind, so a recycled row reports the alert it currently
        // shows.
        holder.binding.foreground.setOnClickListener(v -> listener.onItemClick(alert));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MaintenanceItemHolder extends RecyclerView.ViewHolder {
        public final MaintenanceItemBinding binding;

        MaintenanceItemHolder(MaintenanceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

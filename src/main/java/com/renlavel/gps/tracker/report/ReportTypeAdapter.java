/*
 * Shows report types as a list of checkboxes and keeps the values of the checked ones. The
 * selection lives in the adapter rather than the views, so recycled rows are re-checked from it
 * during binding, and getSelectedTypes joins the picks.
 */
package com.renlavel.gps.tracker.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.TypeHolder> {
    private final Context context;
    private final List<ReportTypeItem> items;
    private final List<String> selectedTypes = new ArrayList<>();

    public ReportTypeAdapter(Context context, List<ReportTypeItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Joined in the order boxes were checked: checking "b" then "a" gives "b,a"; with nothing
     * checked the result is an empty string.
     */
    public String getSelectedTypes() {
        return TextUtils.join(",", selectedTypes);
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(new CheckBox(context));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        ReportTypeItem item = items.get(position);
        // Cleared before setChecked so restoring a recycled row's state does not add or remove
        // values through the old listener.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setText(item.label);
        holder.check.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        holder.check.setChecked(selectedTypes.contains(item.dbValue));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selectedTypes.add(item.dbValue);
            } else {
                selectedTypes.remove(item.dbValue);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final CheckBox check;

        TypeHolder(CheckBox check) {
            super(check);
            this.check = check;
        }
    }
}

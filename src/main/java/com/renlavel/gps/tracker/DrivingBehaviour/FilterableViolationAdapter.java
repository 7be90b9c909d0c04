/*
 * Keeps two lists for a RecyclerView of violations: allViolations holds every loaded item and
 * filteredViolations holds the rows actually shown. setViolations replaces both and, when
 * filterActive is set, reruns the last filter text. The Filter builds its result off the UI thread
 * and swaps it into filteredViolations in publishResults. Subclasses bind rows from
 * filteredViolations.
 */
package com.renlavel.gps.tracker.DrivingBehaviour;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.gps.tracker.model.DBViolationDetailData;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableViolationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public ArrayList<DBViolationDetailData> filteredViolations;
    public ArrayList<DBViolationDetailData> allViolations;
    private String filterText;
    public boolean filterActive;

    public FilterableViolationAdapter(Context context, ArrayList<DBViolationDetailData> violations) {
        // The given list is kept by reference, and setViolations later clears and refills it, so
        // the caller's list changes too.
        this.allViolations = violations;
        this.filteredViolations = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null shown list is replaced with an empty one, giving zero rows.
        if (filteredViolations == null) {
            filteredViolations = new ArrayList<>();
        }
        return filteredViolations.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                filterText = charSequence.toString();
                // Runs on the filter's worker thread, so the shown list is left to publishResults.
                // Empty text shows a copy of every violation.
                ArrayList<DBViolationDetailData> filteredList = new ArrayList<>();
                if (filterText.isEmpty()) {
                    filteredList.addAll(allViolations);
                } else {
                    for (DBViolationDetailData violation : allViolations) {
                        // A substring test on the lowercased vehicle number and text, e.g. "AB12"
                        // matches "AB1234".
                        if (violation.getVehicleNo().toLowerCase().contains(filterText.toLowerCase())) {
                            filteredList.add(violation);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result list replaces the shown list by reference, then every row is rebound.
                filteredViolations = (ArrayList<DBViolationDetailData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setViolations(List<DBViolationDetailData> violations) {
        allViolations.clear();
        allViolations.addAll(violations);
        // The shown list is filled with everything first. With a filter active, the asynchronous
        // filter later narrows it.
        filteredViolations.clear();
        filteredViolations.addAll(violations);
        if (filterActive) {
            getFilter().filter(filterText);
        } else {
            notifyDataSetChanged();
        }
    }
}

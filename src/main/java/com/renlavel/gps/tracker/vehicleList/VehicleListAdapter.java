/*
 * Holds the vehicle list behind a RecyclerView and decides which vehicles are shown. setVehicles
 * stores every vehicle in allVehicles, computes elapsed times, and copies the vehicles into
 * filteredVehicles, sorted by state when that preference is on. It then reapplies the active
 * search or status filter. The text filter matches the query against vehicle number, alias,
 * address and point of interest; the status filter keeps vehicles whose state maps to
 * statusFilter. Subclasses create and bind the rows, using the helpers here for clicks,
 * highlighting, address text, text size and stale speeds.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.listener.VehicleActionListener;
import com.renlavel.gps.tracker.utils.DateFormats;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.utils.VehicleTextFormatter;
import com.renlavel.gps.tracker.model.VehicleData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Marks searchQuery inside row text; its text case is set to CHARACTERS once, in the
     * constructor.
     */
    public final VehicleTextFormatter highlighter;
    public VehicleActionListener itemClickListener;
    /**
     * Lowercased last published query. It is used for highlighting and for re-running the search
     * on each setVehicles.
     */
    public String searchQuery = "";
    /**
     * The rows actually shown. getItemCount reads it, and the filters may replace the reference
     * rather than edit the list.
     */
    public ArrayList<VehicleData> filteredVehicles;
    /**
     * Set from outside, together with statusFilter; setVehicles reapplies the status filter only
     * when no search is active.
     */
    public boolean statusFilterActive;
    public VehicleStatus statusFilter;
    public boolean searchActive;
    public boolean fetchAddressFromApi;
    /**
     * Full unfiltered list from the last setVehicles; every filter starts from it.
     */
    ArrayList<VehicleData> allVehicles;
    public Context context;

    public VehicleListAdapter(FragmentActivity activity, boolean fetchAddressFromApi) {
        this.fetchAddressFromApi = fetchAddressFromApi;
        this.allVehicles = new ArrayList<>();
        this.filteredVehicles = new ArrayList<>();
        this.context = activity;
        VehicleTextFormatter formatter = new VehicleTextFormatter();
        formatter.setTextCase(VehicleTextFormatter.TextCase.CHARACTERS);
        highlighter = formatter;
    }

    /**
     * Stores a display string on each vehicle from its since value, and an empty since gives an
     * empty elapsed time. filteredVehicles holds the same objects, so both lists see the result.
     */
    private void updateElapsedTimes(List<VehicleData> vehicleList) {
        for (VehicleData vehicleData : vehicleList) {
            String elapsedTime = "";
            if (!vehicleData.getSince().isEmpty())
                elapsedTime = DateFormats.getElapsedTime(vehicleData.getSince(), context);
            vehicleData.setElapsedTime(elapsedTime);
        }
    }

    public void bindClickListener(View cardView) {
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must be the VehicleData bound to this card, set by the subclass when
                // binding. Taps on inactive vehicles do nothing.
                VehicleData vehicle = (VehicleData) view.getTag();
                VehicleStatus status = VehicleStatus.getByUiValue(vehicle.getState());
                if (vehicle.isActive()){
                    if (status == VehicleStatus.NEW) {
                        Toast.makeText(context, context.getResources().getString(R.string.Location_is_not_available), Toast.LENGTH_LONG).show();
                    } else {
                        // itemClickListener must be set through setClickListener before a tap
                        // reaches here.
                        itemClickListener.onVehicleClicked(vehicle);
                    }
                }
            }
        });
    }


    public void applyHighlight(TextView textView, String fullText) {
        highlighter.setHighlightedText(textView, fullText, searchQuery);
    }

    // A moving vehicle that has not reported for more than 15 minutes is shown as stopped
    public void resetStaleSpeed(VehicleData data, VehicleStatus status) {
        // A NullPointerException, for example from a null status, is caught and leaves the speed
        // unchanged. Example: RUNNING with a last update 20 minutes ago sets speed 0, while 10
        // minutes ago keeps it.
        try {
            long minutesSinceUpdate = DateFormats.getDifference(DateFormats.parseDate(data.getLastUpdated()), new Date(), TimeUnit.MINUTES);
            if ((status.equals(VehicleStatus.RUNNING) || status.equals(VehicleStatus.OVERSPEED)) && minutesSinceUpdate > 15) {
                data.setSpeed(0);
            }
        } catch (NullPointerException ignored) {
        }
    }

    public void adjustTextSize(TextView textView, String text) {
        int length = text.length();
        float size = 15;

        // Example: a 13-character text gets 12sp and a 9-character one 15sp.
        if (length >= 12) {
            size = 12; // Smaller font for longer text
        } else if (length >= 8) {  // Between 8 and 11 characters
            size = 15; // Larger font for medium-length text
        } else {
            // Shorter text uses vehicle_text_size converted from pixels back to dp; a 16dp
            // dimension on a density-2 screen gives 32 / 2 = 16.
            size = context.getResources().getDimension(R.dimen.vehicle_text_size) / context.getResources().getDisplayMetrics().density;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public int getItemCount() {
        return filteredVehicles.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Android runs performFiltering off the main thread and
        // publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // The query is lowercased, and publishResults stores it for highlighting. The
                // searched text is lowercased too, which makes matching case-insensitive.
                String lowerQuery = query.toString().toLowerCase();
                // An empty query shows allVehicles in their original order, with no status filter
                // or state sort. The shown list is left alone here, on the worker thread.
                ArrayList<VehicleData> filteredList = new ArrayList<>();
                if (lowerQuery.isEmpty()) {
                    filteredList.addAll(allVehicles);
                } else {
                    for (VehicleData vehicle : allVehicles) {
                        String vehicleNo = vehicle.getVehicleNo();
                        String alias = TextUtils.isEmpty(vehicle.getAlias()) ? "" : vehicle.getAlias();
                        String address = TextUtils.isEmpty(vehicle.getAddress()) ? "" : vehicle.getAddress();
                        String poi = TextUtils.isEmpty(vehicle.getPoi()) ? "" : "At " + vehicle.getPoi();
                        // Example: number KA01, an empty alias, address "Main Rd" and POI "Depot"
                        // give "ka01  main rd at depot", which matches queries such as "main" or
                        // "at dep".
                        String searchText = vehicleNo + " " + alias + " " + address + " " + poi;
                        searchText = searchText.toLowerCase();

                        if (searchText.contains(lowerQuery)) {
                            filteredList.add(vehicle);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                searchQuery = constraint.toString().toLowerCase();
                filteredVehicles = (ArrayList<VehicleData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setVehicles(List<VehicleData> vehicles) {
        // Both lists are cleared and refilled, so they hold the same vehicle objects; the passed
        // list itself is not kept.
        allVehicles.clear();
        filteredVehicles.clear();
        allVehicles.addAll(vehicles);
        filteredVehicles.addAll(vehicles);
        updateElapsedTimes(allVehicles);
        // Only the shown copy is sorted; allVehicles keeps the order received.
        if (Prefs.isSortByState()) {
            Collections.sort(filteredVehicles, VehicleData.StateComparator);
        }

        // A running search wins over the status filter. Its result follows allVehicles order, so
        // the state sort only holds on the other two paths.
        if (searchActive) {
            getFilter().filter(searchQuery);
        } else if (statusFilterActive) {
            // Rebuilds from allVehicles, which redoes the sort only when statusFilter is null.
            applyStatusFilter();
        } else {
            notifyDataSetChanged();
        }
    }

    public void applyStatusFilter() {
        ArrayList<VehicleData> filtered = new ArrayList<>();

        if (statusFilter == null) {
            // Reset to show all
            filteredVehicles.clear();
            filteredVehicles.addAll(allVehicles);
            if (Prefs.isSortByState()) {
                Collections.sort(filteredVehicles, VehicleData.StateComparator);
            }
        } else {
            // Example: with statusFilter RUNNING, only vehicles whose state string maps to RUNNING
            // through getByUiValue are kept, in received order and without the state sort.
            for (VehicleData vehicle : allVehicles) {
                VehicleStatus state = VehicleStatus.getByUiValue(vehicle.getState());
                if (state == statusFilter) {
                    filtered.add(vehicle);
                }
            }
            filteredVehicles = filtered;

        }

        notifyDataSetChanged();

    }

    public void bindAddress(VehicleData vehicle, TextView destinationView) {
        // With a POI the text is "At <poi>", with no prefix when the POI contains "from", then a
        // line break and the address if present. Example: POI "Depot" and address "Main Rd" give
        // "At Depot\nMain Rd". Without a POI it is the address, "Not found", or empty while the
        // address is requested.
        StringBuilder fullAddress = new StringBuilder("");
        if (TextUtils.isEmpty(vehicle.getPoi())) {
            if (TextUtils.isEmpty(vehicle.getAddress())) {
                if (fetchAddressFromApi)
                    vehicle.getAddressFromAPI(destinationView, null);
                else
                    fullAddress.append("Not found");
            } else {
                fullAddress.append(vehicle.getAddress());
            }
        } else {
            if (!vehicle.getPoi().contains("from"))
                fullAddress.append("At ");
            fullAddress.append(vehicle.getPoi());
            fullAddress.append("\n");
            if (!TextUtils.isEmpty(vehicle.getAddress())) {
                fullAddress.append(vehicle.getAddress());
            }
        }
        // Highlighting uses the same lowercased searchQuery that the filter matched against.
        applyHighlight(destinationView, fullAddress.toString());
    }

    public void setClickListener(VehicleActionListener listener) {
        this.itemClickListener = listener;

    }

}

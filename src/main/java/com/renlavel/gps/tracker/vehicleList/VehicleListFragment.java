/*
 * Vehicle list screen built in code as a pull-to-refresh wrapper around a list, filled by
 * DefaultVehicleListAdapter with API address lookup turned on. Tapping a vehicle records it and
 * opens a dialog of actions; choosing one closes the dialog and hands the item to the inherited
 * onDrawerItemClicked. The overridden share, driver list and report hooks act on selectedVehicle
 * rather than on a parameter, so they depend on the vehicle recorded at tap time.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlavel.gps.tracker.driver.DriverListActivity;
import com.renlavel.gps.tracker.historyLocation.HistoryLocationActivity;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.map.BottomSheetItem;
import com.renlavel.gps.tracker.model.DriverData;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.view.EmptyRecyclerView;
import com.renlavel.gps.tracker.view.VehicleReportChooserFragment;

import java.util.List;

public class VehicleListFragment extends BaseVehicleListFragment2 implements BottomSheetAdapter.BottomSheetItemListener {
    /**
     * When true, the action dialog offers only the first item.
     */
    boolean restrictedAccess;
    /**
     * Kept so onItemClick can close the dialog the click came from.
     */
    AlertDialog actionsSheet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vehicleAdapter = new DefaultVehicleListAdapter(getActivity(), true);
        swipeRefresh = new SwipeRefreshLayout(getActivity());
        emptyRecyclerView = new EmptyRecyclerView(getActivity(), null);
        swipeRefresh.addView(emptyRecyclerView);
        return swipeRefresh;
    }

    @Override
    public void onVehicleClicked(VehicleData vehicle) {
        setVehicleData(vehicle);
        List<BottomSheetItem> items = buildDrawerItems();
        // subList is a view of the first entry and needs the list to hold at least one item.
        if (restrictedAccess) items = items.subList(0, 1);
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new BottomSheetAdapter(vehicle, items, getActivity(), this));
        // The title is the vehicle number; each tap creates a new dialog and overwrites this
        // field.
        actionsSheet = new AlertDialog.Builder(getActivity()).setTitle(vehicle.getVehicleNo()).setView(list).show();
    }

    @Override
    public void onItemClick(BottomSheetItem item) {
        // Closed before the action runs; a click must come after onVehicleClicked, because this
        // field is unset until then.
        actionsSheet.dismiss();
        onDrawerItemClicked(item);
    }

    @Override
    public void onShare(long selectedDuration, List<DriverData> drivers) {
        ((BaseActivity) getActivity()).shareVehicleLocation(selectedDuration, selectedVehicle.getVehicleNo(), drivers, selectedVehicle.getAddress(),
                selectedVehicle.getVehicleId(), selectedVehicle.getLat(), selectedVehicle.getLng());
    }

    @Override
    public void openDriverList() {
        // Passes the selected vehicle's id and number under VEHICLE_ID and VEHICLE_NO.
        startActivity(new Intent(getActivity(), DriverListActivity.class)
                .putExtra(IntentExtras.VEHICLE_ID, selectedVehicle.getVehicleId()).putExtra(IntentExtras.VEHICLE_NO, selectedVehicle.getVehicleNo()));
    }

    @Override
    public Intent buildHistoryIntent() {
        return new Intent(getActivity(), HistoryLocationActivity.class);
    }

    @Override
    public Intent buildLiveMapIntent() {
        return new Intent(getActivity(), LiveMapActivity.class);
    }

    @Override
    public void setRestrictedAccess(boolean isRestricted) {
        restrictedAccess = isRestricted;
    }

    @Override
    public void showReportChooser() {
        VehicleReportChooserFragment.newInstance(selectedVehicle.getVehicleNo(), selectedVehicle.getVehicleId(), selectedVehicle.getDeviceId(), selectedVehicle.isAnalog())
                .show(getActivity().getFragmentManager(), "report_chooser");
    }
}

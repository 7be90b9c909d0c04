/*
 * Backs a vehicle list screen: it sets up the list with row animation and pull-to-refresh, builds
 * a per-vehicle bottom sheet menu filtered by the user's authorities, and turns menu taps into
 * activity launches or dialogs. Every action reads selectedVehicle, which setVehicleData stores,
 * so a vehicle must be selected before the menu is built or clicked. The parking and panic dialogs
 * call back into this fragment, which sends the new state as a SensorDTO through progressHelper. A
 * swipe starts refreshHelper.refresh(), and onVehicleListLoaded stops the spinner once data
 * arrives.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.map.BottomSheetItem;
import com.renlavel.gps.tracker.enums.Authorities;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.listener.VehicleActionListener;
import com.renlavel.gps.tracker.lock.LockActivity;
import com.renlavel.gps.tracker.maintenance.MaintenanceAlertActivity;
import com.renlavel.gps.tracker.model.SensorDTO;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.notifications.NotificationsActivity;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.vault.VaultActivity;
import com.renlavel.gps.tracker.view.AlphaAnimationAdapter;
import com.renlavel.gps.tracker.view.BaseAnimationAdapter;
import com.renlavel.gps.tracker.view.EmptyRecyclerView;
import com.renlavel.gps.tracker.view.NearbyPlacesDialog;
import com.renlavel.gps.tracker.view.PanicModeDialog;
import com.renlavel.gps.tracker.view.ParkingDialog;
import com.renlavel.gps.tracker.view.TimeToLiveShareFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Subclasses must assign emptyRecyclerView and swipeRefresh before this class's onViewCreated body
 * runs after its super call. Otherwise the list setup there dereferences null.
 */
public abstract class BaseVehicleListFragment2 extends BaseVehicleListFragment implements VehicleActionListener, SwipeRefreshLayout.OnRefreshListener, ParkingDialog.ParkingListener, PanicModeDialog.PanicModeListener, TimeToLiveShareFragment.OnShareListener {
    /**
     * Wraps vehicleAdapter so rows fade in. The RecyclerView is given this wrapper, not
     * vehicleAdapter itself.
     */
    public BaseAnimationAdapter adapter;

    public EmptyRecyclerView emptyRecyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Captured in onAttach and used for Toasts and resources. It stays null until the fragment is
     * attached.
     */
    public Context context;


    /**
     * A vehicle without terminal packet metadata has no parked state to show. In that case the
     * user gets a toast and no dialog opens.
     */
    public void showParkingDialog() {
        if (selectedVehicle.getTerminalPacketMeta() == null){
            Toast.makeText(context, "vehicle is not connected", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog opens pre-set to the vehicle's current parked flag. The chosen value comes
        // back through onParkingToggled.
        ParkingDialog dialog = ParkingDialog.newInstance(selectedVehicle.getTerminalPacketMeta().isParked());
        dialog.setListener(this);
        dialog.show(getParentFragmentManager(), "parkingFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onParkingToggled(boolean parked) {
        // Builds a sensor update for the selected vehicle with the parked flag the user chose,
        // then hands it to progressHelper to send.
        SensorDTO request = new SensorDTO();
        request.setVehicleNo(selectedVehicle.getVehicleNo());
        request.setParked(parked);
        request.setMedium("Android");
        request.setNotificationType("PARKED");
        progressHelper.sendSensorUpdate(request);

    }

    @Override
    public void onPanicToggled(boolean panic) {
        // Same request shape as the parking update, but it carries the panic flag from
        // PanicModeDialog.
        SensorDTO request = new SensorDTO();
        request.setVehicleNo(selectedVehicle.getVehicleNo());
        request.setPanic(panic);
        request.setMedium("Android");
        request.setNotificationType("PANIC_OFF");
        progressHelper.sendSensorUpdate(request);

    }

    @Override
    public void onLocationPermissionGranted() {
    }

    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout when the user pulls down. The spinner keeps showing until
        // onVehicleListLoaded turns it off.
        refreshHelper.refresh();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setOnlyAnimateNew(false) makes the wrapper animate every row it binds, including rows
        // rebound while scrolling, not just newly added ones.
        adapter = new AlphaAnimationAdapter(vehicleAdapter);
        adapter.setOnlyAnimateNew(false);
        // Row taps are routed to this fragment's VehicleActionListener methods.
        vehicleAdapter.setClickListener(this);
        emptyRecyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // Keeps pull-to-refresh from firing unless the list is scrolled to its top.
        attachScrollListener();


    }

    @Override
    public void setVehicleData(VehicleData data) {
        // Stores the vehicle that later menu building and menu actions read.
        selectedVehicle = data;
    }

    @Override
    public void onVehicleListLoaded(List<VehicleData> data) {
        // Ends the refresh animation started by the swipe, whatever the list contents are.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Item ids are the keys that onDrawerItemClicked switches on. Live Map (1), service alerts (7)
     * and nearby (10) are always added. Most other entries are dropped when the matching NO_ACCESS
     * authority is present. Example: authorities {HISTORY_NO_ACCESS}, user type CLIENT, no lock
     * authority and no panic gives ids 1, 3, 5, 6, 7, 9, 10.
     */
    public List<BottomSheetItem> buildDrawerItems() {
        Set<String> auth = Prefs.getAuthorities();

        List<BottomSheetItem> items = new ArrayList<>();
        items.add(new BottomSheetItem(1, R.drawable.location_btm, getResources().getString(R.string.drawer_Live_Map)));
        if (!auth.contains(String.valueOf(Authorities.HISTORY_NO_ACCESS))) {
            items.add(new BottomSheetItem(2, R.drawable.vehiclehistory_btm, getResources().getString(R.string.vehicle_history_title)));
        }
        if (!auth.contains(String.valueOf(Authorities.REPORTS_NO_ACCESS))) {
            items.add(new BottomSheetItem(3, R.drawable.report_btm, getResources().getString(R.string.vehicle_report_title)));
        }

        if (!auth.contains(String.valueOf(Authorities.SHARE_NO_ACCESS))) {
            items.add(new BottomSheetItem(5, R.drawable.share_btm, getResources().getString(R.string.bottomSheet_share)));
        }
        if (!auth.contains(String.valueOf(Authorities.NOTIFICATION_NO_ACCESS))) {
            items.add(new BottomSheetItem(6, R.drawable.notification_sidebar, getResources().getString(R.string.notifications_title)));
        }
        items.add(new BottomSheetItem(7, R.drawable.service_alert_btm, getResources().getString(R.string.bottomSheet_servieAlerts)));
        if (!auth.contains(String.valueOf(Authorities.PARKING_NO_ACCESS))) {
            items.add(new BottomSheetItem(9, R.drawable.parked_btm, getResources().getString(R.string.vehicle_parking)));
        }
        items.add(new BottomSheetItem(10, R.drawable.nearby_btm, getResources().getString(R.string.near_by)));
        // Drivers need two things: no DRIVER_NO_ACCESS authority, and a user type other than
        // CLIENT.
        if (!auth.contains(String.valueOf(Authorities.DRIVER_NO_ACCESS)) && !Prefs.getUserType().equals("CLIENT")) {
            items.add(new BottomSheetItem(14, R.drawable.btm_driver_icon, getResources().getString(R.string.drivers)));
        }
        // Unlike the entries above, lock is opt-in. It appears only when this authority is
        // explicitly granted.
        if (auth != null && auth.contains("USER_VEHICLE_LOCK_AUTHORITY")) {
            items.add(new BottomSheetItem(8, R.drawable.lock_btm, getResources().getString(R.string.lock_device)));
        }
        // The panic entry is shown only while the vehicle's last packet reports panic, so the user
        // can turn it off from here.
        if (selectedVehicle.getTerminalPacketMeta() != null && selectedVehicle.getTerminalPacketMeta().isPanic()) {
            items.add(new BottomSheetItem(15, R.drawable.panic_badge, "Panic"));
        }
        return items;
    }

    /**
     * Cases that open an activity put their earlier extras right away and leave the last key/value
     * pair in extra and info, which is added after the switch. Dialog cases and unknown ids return
     * early without starting anything.
     */
    public void onDrawerItemClicked(BottomSheetItem item) {
        Intent intent = null;
        String extra = null;
        String info = null;

        switch (item.getId()) {
            case 1:
                // An unreachable vehicle has no position to show on the live map, so the user gets
                // a toast instead of the map.
                if (VehicleStatus.getByUiValue(selectedVehicle.getState()) == VehicleStatus.UNREACHABLE) {
                    Toast.makeText(context, context.getResources().getString(R.string.Location_is_not_available), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    intent = buildLiveMapIntent();
                    extra = IntentExtras.VEHICLE_NO;
                    info = selectedVehicle.getVehicleNo();
                    intent.putExtra(extra, info);
                    extra = IntentExtras.VEHICLE_ID;
                    info = selectedVehicle.getVehicleId();
                }
                break;
            case 2:
                intent = buildHistoryIntent();
                extra = IntentExtras.VEHICLE_NO;
                info = selectedVehicle.getVehicleNo();
                intent.putExtra(extra, info);
                extra = IntentExtras.VEHICLE_ID;
                info = selectedVehicle.getVehicleId();
                intent.putExtra(extra, info);
                extra = IntentExtras.TYPE;
                info = selectedVehicle.getVehicleType();
                break;
            case 3:
                showReportChooser();
                return;
            case 5:
                FragmentManager fManager = getActivity().getSupportFragmentManager();
                TimeToLiveShareFragment ttl = TimeToLiveShareFragment.newInstance(selectedVehicle.getVehicleNo(), selectedVehicle.getVehicleId());
                ttl.setOnShareListener(this);
                ttl.show(fManager, "fragment_time_to_live");
                return;
            case 6:
                intent = new Intent(getActivity(), NotificationsActivity.class);
                extra = IntentExtras.VEHICLE_ID;
                info = selectedVehicle.getVehicleId();
                intent.putExtra(extra, info);
                extra = IntentExtras.VEHICLE_NO;
                info = selectedVehicle.getVehicleNo();
                break;
            case 7:
                intent = new Intent(getActivity(), MaintenanceAlertActivity.class);
                extra = IntentExtras.VEHICLE_ID;
                info = selectedVehicle.getVehicleId();
                intent.putExtra(extra, info);
                extra = IntentExtras.VEHICLE_NO;
                info = selectedVehicle.getVehicleNo();
                break;
            case 8:
                intent = new Intent(getActivity(), LockActivity.class);
                extra = IntentExtras.VEHICLE_ID;
                info = selectedVehicle.getVehicleId();
                intent.putExtra(extra, info);
                extra = IntentExtras.VEHICLE_NO;
                info = selectedVehicle.getVehicleNo();
                intent.putExtra(extra, info);
                extra = IntentExtras.TYPE;
                info = selectedVehicle.getDeviceType();
                intent.putExtra(extra, info);
                extra = IntentExtras.LOCK_FROM_API;
                // Boolean extras are put directly because info only holds String values.
                intent.putExtra(extra, selectedVehicle.isLockFromApi());
                extra = IntentExtras.LOCK;
                intent.putExtra(extra, selectedVehicle.isLock());
                extra = IntentExtras.SIM_NO;
                info = selectedVehicle.getSimNo();
                break;
            case 9:
                showParkingDialog();
                return;
            case 10:
                showNearBy();
                return;
            case 12:
                // vault
                Intent vaultIntent = new Intent(getActivity(), VaultActivity.class);
                vaultIntent.putExtra(IntentExtras.VEHICLE_ID, selectedVehicle.getVehicleId());
                vaultIntent.putExtra(IntentExtras.VEHICLE_NO, selectedVehicle.getVehicleNo());
                startActivity(vaultIntent);
                return;
            case 14:
                openDriverList();
                return;
            case 15:
                showPanicDialog();
                return;
            default:
                return;

        }
        // Adds the final pending extra. Every case that reaches this line must have set intent,
        // extra and info; for example, case 2 ends with TYPE set to the vehicle type.
        intent.putExtra(extra, info);
        getActivity().startActivity(intent);
    }



    /**
     * Pull-to-refresh should only trigger from the top of the list. The listener switches
     * swipeRefresh on or off after each scroll.
     */
    public void attachScrollListener() {
        emptyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is only enabled while the list is at its top
                int firstChildTop = 0;
                if (recyclerView != null) {
                    if (recyclerView.getChildCount() != 0) {
                        // The top of the first visible child goes negative once it scrolls above
                        // the list edge. For example, a top of -40 disables refresh. An empty list
                        // keeps the value 0, so refresh stays enabled.
                        firstChildTop = recyclerView.getChildAt(0).getTop();
                    }
                }

                swipeRefresh.setEnabled(firstChildTop >= 0);
            }
        });
    }

    public void showNearBy() {
        // Searches around the vehicle's stored latitude and longitude.
        NearbyPlacesDialog dialog = NearbyPlacesDialog.newInstance(selectedVehicle.getLat(), selectedVehicle.getLng());
        dialog.show(getParentFragmentManager(), "nearByFragment");
    }
    public void showPanicDialog() {
        // Mirrors the parking flow: no packet metadata means there is no panic state, so the user
        // gets a toast. Otherwise the dialog opens with the current panic flag and reports back
        // through onPanicToggled.
        if (selectedVehicle.getTerminalPacketMeta() == null){
            Toast.makeText(context, "vehicle is not connected", Toast.LENGTH_SHORT).show();
            return;
        }
        PanicModeDialog dialog = PanicModeDialog.newInstance(selectedVehicle.getTerminalPacketMeta().isPanic());
        dialog.setListener(this);
        dialog.show(getParentFragmentManager(), "panicFragment");
    }
}

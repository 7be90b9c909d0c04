/*
 * One repository serves both the initial fetch and saves, and every successful answer replaces the
 * adapter's rows with the returned list. The vehicle id and number come from the intent: the id
 * goes into each saved alert and the number goes to the dialog.
 */
package com.renlavel.gps.tracker.maintenance;

import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.databinding.ActivityMaintenanceAlertBinding;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;
import com.renlavel.gps.tracker.network.TrackingRepository;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.view.MaintenanceAlertEditDialog;
import com.renlavel.gps.tracker.view.MaintenanceAlertFragment;

/**
 * A vehicle's service alerts. Adding, tapping or swiping a row opens the edit dialog; the server
 * answers both the list and a save with the vehicle's alerts.
 */
public class MaintenanceAlertActivity extends BaseActivity implements ApiCallback,
        MaintenanceAlertFragment.OnMaintenanceAlertListener, MaintenanceSwipeCallback.SwipeActionListener {

    ActivityMaintenanceAlertBinding binding;
    MaintenanceAdapter adapter;
    TrackingRepository repository;
    String vehicleId;
    String vehicleNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMaintenanceAlertBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        vehicleId = getIntent().getStringExtra(IntentExtras.VEHICLE_ID);
        vehicleNo = getIntent().getStringExtra(IntentExtras.VEHICLE_NO);
        setupBackToolbar(binding.toolbar, vehicleNo);

        // Tapping a row opens the dialog in edit mode for that alert.
        adapter = new MaintenanceAdapter(alert -> showEditDialog(alert, true));
        binding.alertList.setLayoutManager(new LinearLayoutManager(this));
        binding.alertList.setAdapter(adapter);
        // The arguments are ItemTouchHelper direction constants: 0 first, then both horizontal
        // directions. They are handed to MaintenanceSwipeCallback with this activity as its
        // listener.
        new ItemTouchHelper(new MaintenanceSwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this))
                .attachToRecyclerView(binding.alertList);
        // Adding starts from an empty alert, with the edit flag false.
        binding.addButton.setOnClickListener(v -> showEditDialog(new MaintenanceAlertData(), false));

        repository = new TrackingRepository();
        repository.setListener(this);
        repository.fetchServiceAlerts(vehicleId);
    }

    private void showEditDialog(MaintenanceAlertData alert, boolean isEdit) {
        // The alert reaches the dialog as a Gson JSON string, so the dialog works on its own copy
        // and the adapter's object stays as it was.
        MaintenanceAlertEditDialog dialog = MaintenanceAlertEditDialog.newInstance(new Gson().toJson(alert), vehicleNo, isEdit);
        dialog.setListener(this);
        dialog.show(fragmentManager, "maintenance_alert");
    }

    @Override
    public void onSave(MaintenanceAlertData alertData) {
        // The vehicle id is set here so that new alerts, which start empty, are saved against this
        // vehicle.
        alertData.setVehicleId(vehicleId);
        repository.saveMaintenanceAlert(alertData);
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Redrawing the swiped row brings it back into view while the dialog opens, instead of
        // leaving it swiped out.
        adapter.notifyItemChanged(position);
        showEditDialog(adapter.getItem(position), true);
    }

    @Override
    public void onResponse(ApiResponseModel response, ApiError error) {
        if (error != null) {
            showApiError(error);
        } else {
            adapter.setItems(response.getMaintenanceAlertDataArrayList());
        }
    }
}

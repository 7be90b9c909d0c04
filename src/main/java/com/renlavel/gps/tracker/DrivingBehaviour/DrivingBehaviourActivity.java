/*
 * Concrete violation screen built on DrivingBehaviourBaseActivity. The base inflates the binding,
 * reads the intent and creates the loader, and this class wires the list, toolbar and floating
 * menu. The filter dialog opens on start, on a click of the menu and whenever the menu collapses.
 * Each submission reaches the base's submit, which loads violations into the adapter.
 */
package com.renlavel.gps.tracker.DrivingBehaviour;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.model.DBViolationRequestData;
import com.renlavel.gps.tracker.view.DrivingBehaviourFilterFragment;

import java.util.ArrayList;

/**
 * Filter-driven violation list. It always asks for a filter; with a vehicle from the intent it also
 * loads at once.
 */
public class DrivingBehaviourActivity extends DrivingBehaviourBaseActivity implements View.OnClickListener {

    @Override
    public void showEditFragment() {
        DrivingBehaviourFilterFragment fragment = new DrivingBehaviourFilterFragment();
        // Not cancelable, so back presses and outside taps don't dismiss the filter dialog.
        fragment.setCancelable(false);
        fragment.show(fragmentManager, "fragment_edit_name");
    }


    void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(getString(R.string.driving_behaviour_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationIcon(R.drawable.back_action);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base sets binding, selectedVehicle, violationTypes and the
        // loader used below.
        super.onCreate(savedInstanceState);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ViolationAdapter(this, new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        setupToolbar();
        binding.reportFabMenu.setOnClickListener(this);
        // With a vehicle in the intent, the menu is hidden and a request is sent at once. That
        // request carries the intent's date range and the still-empty violation type list. The
        // filter dialog is shown afterwards anyway.
        if (selectedVehicle != null) {
            binding.reportFabMenu.setVisibility(View.GONE);
            requestData = new DBViolationRequestData();
            requestData.setDateRange(getIntent().getStringExtra(IntentExtras.DATE_RANGE));
            requestData.setViolationType(violationTypes);

            progressDialog.start();
            loadViolations(requestData);
        }
        showEditFragment();

        binding.reportFabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {

            }

            @Override
            public void onMenuCollapsed() {
                showEditFragment();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // This override replaces the base's empty onClick, so clicks on the floating menu reopen
        // the filter.
        if (view.getId() == R.id.report_fab_menu) {
            showEditFragment();
        }
    }
}

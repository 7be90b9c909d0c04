/*
 * Shows one vehicle's alerts fetched from the server, and opens a map at the spot of a tapped
 * alert. onCreate reads the vehicle id and number from the launching intent, attaches an empty
 * NotificationsAdapter to the list, shows a loading dialog and asks NotificationsPresenter to
 * load. The presenter's callback arrives in onNotificationsResult, which dismisses the dialog and
 * either refills the adapter or shows the API error. On first launch the screen also shows a
 * one-time auto-start prompt and, on three device brands, opens that vendor's auto-start settings
 * screen.
 */
package com.renlavel.gps.tracker.notifications;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.ActivityNotificationsBinding;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.utils.AppUtils;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.LoadingDialog;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.NotificationResponse;

import java.util.ArrayList;

public class NotificationsActivity extends BaseActivity implements NotificationsView {

    ActivityNotificationsBinding binding;
    private LoadingDialog loadingDialog;
    private NotificationsPresenter presenter;
    private String deviceId;
    private String vehicleNo;
    private NotificationsAdapter adapter;

    /**
     * Builds a geo: URI centred on the item's coordinates, adding the address as a label when
     * there is one, and hands it to any app that can view it. If the item has no location or no
     * app can handle the URI, a long toast says why nothing opened.
     */
    private void openLocationMap(NotificationResponse item) {
        String geoUriString;
        Resources resources;
        int id;
        if (item.getLat() != null) {
            String address = item.getAddress();
            if (!TextUtils.isEmpty(address)) {
                // Spaces become '+' so the label stays inside the query: lat 12.9, lng 77.5 and
                // address "Main Road" give "geo:0,0?q=12.9,77.5(Main+Road)".
                String encodedAddress = address.replace(' ', '+');
                geoUriString = "geo:0,0?q=" + item.getLat() + "," + item.getLng() + "(" + encodedAddress + ")";
            } else {
                geoUriString = "geo:0,0?q=" + item.getLat() + "," + item.getLng();
            }
            Uri location = Uri.parse(geoUriString);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
            // resolveActivity returns null when no installed app handles the intent, so the map is
            // started only when a handler exists; otherwise the code falls through to the "not
            // found" toast.
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent);
                return;
            } else {
                resources = getResources();
                id = R.string.Google_Maps_not_found;
            }
        } else {
            resources = getResources();
            id = R.string.No_location_has_been_specified;
        }
        Toast.makeText(this, resources.getString(id), Toast.LENGTH_LONG).show();
    }

    /**
     * Makes the binding's toolbar the action bar with a back arrow, and its navigation click
     * closes the activity with finish.
     */
    private void setupToolbar() {
        this.setSupportActionBar(binding.toolbar);
        this.getSupportActionBar().setTitle(getString(R.string.notifications_title));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The VEHICLE_ID extra is the device id sent with the request; either extra is null if the
        // caller leaves it out.
        deviceId = getIntent().getStringExtra(IntentExtras.VEHICLE_ID);
        vehicleNo = getIntent().getStringExtra(IntentExtras.VEHICLE_NO);
        setupToolbar();
        loadingDialog = new LoadingDialog(this);
        presenter = new NotificationsPresenter(this);

        // The adapter starts with an empty list that the result later fills; passing vehicleNo
        // makes every row show that number.
        adapter = new NotificationsAdapter(this, new ArrayList<NotificationResponse>(),vehicleNo);
        binding.notificationsList.setDivider(null);
        binding.notificationsList.setDividerHeight(0);
        binding.notificationsList.setAdapter(adapter);
        binding.notificationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotificationResponse item = (NotificationResponse) adapter.getItem(position);
                openLocationMap(item);
            }
        });
        // On first launch, ask the user to allow auto-start on vendors that restrict background apps
        if (!PreferenceManager.getDefaultSharedPreferences(NotificationsActivity.this).getString("NOTIII", "defaultStringIfNothingFound").equalsIgnoreCase("done")) {
            PreferenceManager.getDefaultSharedPreferences(NotificationsActivity.this).edit().putString("NOTIII", "done").commit();
            Toast.makeText(this,getResources().getString(R.string.Please_allow_for_auto_start_ON), Toast.LENGTH_LONG).show();
            if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                startActivity(intent);
            } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                startActivity(intent);
            } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                startActivity(intent);
            }
        }
        // The dialog is shown before the request starts, so onNotificationsResult, which always
        // dismisses it, has a dialog to close.
        loadingDialog.show();
        presenter.loadNotifications(deviceId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Always returns true, so every menu item counts as handled; the home item acts like the
        // back button.
        super.onOptionsItemSelected(menuItem);
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNotificationsResult(ApiResponseModel response, ApiError error) {
        loadingDialog.dismiss();
        AppUtils.clearRequestState();
        if (error == null) {
            ArrayList<NotificationResponse> listNotifications = response.getNotificationsData();
            adapter.replaceItems(listNotifications);
        } else {
            showApiError(error);
        }
    }
}

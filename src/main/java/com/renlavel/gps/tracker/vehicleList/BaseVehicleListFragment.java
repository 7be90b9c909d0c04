/*
 * Runs a vehicle list screen's periodic refresh and shows the results. onCreate builds the
 * RefreshHelper and ProgressHelper. onResume starts a java.util.Timer whose task calls
 * refreshHelper.refresh() at once and then every IntentExtras.REFRESH_INTERVAL, and onStop cancels
 * it. Results come back through onVehicleResponse, which marks inactive vehicles, hands the list
 * to vehicleAdapter and then passes it to the subclass through onVehicleListLoaded. vehicleAdapter
 * must therefore be set before the first successful response arrives.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.home.BaseVehicleFragment;
import com.renlavel.gps.tracker.home.RefreshHelper;
import com.renlavel.gps.tracker.i.ProgressCallback;
import com.renlavel.gps.tracker.i.ProgressHelper;
import com.renlavel.gps.tracker.utils.AppLogger;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.utils.ProgressUtils;
import com.renlavel.gps.tracker.utils.VehicleDataMapper;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.UserClientData;
import com.renlavel.gps.tracker.model.VehicleData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseVehicleListFragment extends BaseVehicleFragment implements VehicleResponseListener, ProgressCallback {


    /**
     * Replaced by createTimer on every start. onStop and stopRefreshTimer cancel it without a null
     * check, so a start must come first.
     */
    Timer refreshTimer;
    public VehicleListAdapter vehicleAdapter;
    public VehicleData selectedVehicle;
    /**
     * Cleared after the first successful response that finds no saved list, so the raw list is
     * saved at most once per fragment instance.
     */
    boolean needsInitialData = true;
    public RefreshHelper refreshHelper;
    public ProgressHelper progressHelper;
    /**
     * True from onCreate or onResume until the first timer run, and while true a start shows the
     * progress indicator. It is written on both the main thread and the timer thread.
     */
    private boolean initialLoad = false;
    /**
     * Initial delay, in milliseconds, for scheduleAtFixedRate. It only affects the next call to
     * startRefreshTimer.
     */
    private long refreshDelay = 0;


    /**
     * A cancelled java.util.Timer cannot take new tasks, so any previous timer is cancelled and
     * replaced rather than reused. This also keeps two schedules from running side by side after
     * repeated resumes.
     */
    private Timer createTimer() {
        if (refreshTimer == null)
            refreshTimer = new Timer();
        else {
            refreshTimer.cancel();
            refreshTimer = new Timer();
        }
        return refreshTimer;
    }

    private void startRefreshTimer() {
        if (initialLoad) {
            progressDialog.onLoadStart();
        }
        refreshTimer = createTimer();
        // The task runs on the Timer's background thread. onResume resets refreshDelay to 0 before
        // calling this, so that path starts at once and then repeats every REFRESH_INTERVAL.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // After the first run refreshDelay becomes REFRESH_INTERVAL, though onResume sets it back to 0
                // before it restarts the timer
                if (initialLoad) {
                    initialLoad = false;
                    refreshDelay = IntentExtras.REFRESH_INTERVAL;
                }
                refreshHelper.refresh();
            }
        }, refreshDelay, IntentExtras.REFRESH_INTERVAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshHelper = new RefreshHelper(this);
        progressHelper = new ProgressHelper(this);
        initialLoad = true;
        ((BaseActivity) getActivity()).registerPermissionListener(this);
    }

    @Override
    public void onVehicleResponse(ApiResponseModel response, ApiError error) {
        // Progress is cleared before the error check, so the indicator also closes when the
        // request fails.
        progressDialog.onLoadComplete();
        ProgressUtils.hide();
        List<VehicleData> vehicles = null;
        if (error == null) {

            // Saves the unmapped response list, and only when nothing is stored yet.
            if (needsInitialData && Prefs.getSavedVehicleList() == null) {
                needsInitialData = false;
                saveVehicleList(response.getVehicleDataList());
            }
            vehicles = VehicleDataMapper.map(response.getVehicleDataList());
            for (VehicleData v :
                    vehicles) {
                // Overwrites whatever state the mapper produced for vehicles that are not active.
                if (!v.isActive())
                    v.setState("inactive");
            }
            vehicleAdapter.setVehicles(vehicles);
        }
        else {
            // The error is shown only when getActivity() returns non-null.
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showApiError(error);
            }
        }
        // Called on both paths; after an error vehicles is still null, so implementations must
        // accept null.
        onVehicleListLoaded(vehicles);
    }

    @Override
    public void onSensorUpdateResult(ApiResponseModel apiResponseModel, ApiError error) {
        if (error != null && error.getError() != null)
            Toast.makeText(getActivity(), error.getError().getMessage(), Toast.LENGTH_LONG).show();
        if (apiResponseModel != null)
            Toast.makeText(getActivity(), apiResponseModel.data + "", Toast.LENGTH_SHORT).show();
        // Every response starts another refresh at once, in addition to the timer's schedule.
        refreshHelper.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        initialLoad = true;
        refreshDelay = 0;
        startRefreshTimer();
    }

    @Override
    public void onStop() {
        AppLogger.debug("on stop home .... timer should cancel");
        // Stops polling while the fragment is not visible; onResume builds a fresh timer.
        refreshTimer.cancel();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String clientData = Prefs.getUserClientData();
        Gson gson = new Gson();
        UserClientData userData = gson.fromJson(clientData, UserClientData.class);
        // Null client data, or JSON that Gson turns into null, takes the unrestricted branch.
        if (userData != null) {
            String user = userData.getUsername();
            // Restriction applies only to the six usernames listed here, compared ignoring case.
            // getUsername must be non-null whenever client data exists.
            if (user.equalsIgnoreCase("clientalpha") || user.equalsIgnoreCase("clientbravo") || user.equalsIgnoreCase("clientcharlie") || user.equalsIgnoreCase("clientdelta") || user.equalsIgnoreCase("clientecho") || user.equalsIgnoreCase("clientfoxtrot")) {
                setRestrictedAccess(true);
            } else {
                setRestrictedAccess(false);
            }
        } else {
            setRestrictedAccess(false);
        }
    }

    /**
     * Lets callers stop polling before onStop; the next onResume starts it again.
     */
    public void stopRefreshTimer() {
        refreshTimer.cancel();
    }

    public abstract void openDriverList();

    public abstract void onVehicleListLoaded(List<VehicleData> vehicles);

    public abstract Intent buildHistoryIntent();

    public abstract Intent buildLiveMapIntent();

    public abstract void setRestrictedAccess(boolean isRestricted);

    public abstract void showReportChooser();
}

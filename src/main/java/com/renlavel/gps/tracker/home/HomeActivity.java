/*
 * Concrete home screen that shows VehicleListFragment as the home fragment, returns the intents
 * and dialog factories that BaseHomeActivity asks for, and sets up a toolbar whose icon opens the
 * navigation drawer. Each MenuItem field carries an annotation that pairs a menu id with
 * Authorities constants. Back first closes an open drawer, and it finishes the activity while the
 * home fragment is visible. binding, drawerLayout and homeFragment are inherited from
 * NavigationActivity.
 */
package com.renlavel.gps.tracker.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.analytics.AnalyticsHelper;
import com.renlavel.gps.tracker.a.MenuAccess;
import com.renlavel.gps.tracker.a.MenuAccessAny;
import com.renlavel.gps.tracker.b.AnnouncementDialog;
import com.renlavel.gps.tracker.b.AnnouncementDialogFactory;
import com.renlavel.gps.tracker.driver.DriverListActivity;
import com.renlavel.gps.tracker.enums.Authorities;
import com.renlavel.gps.tracker.kmSummary.GroupSummaryKMActivity;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.model.AnnouncementAllocationDetailData;
import com.renlavel.gps.tracker.subscription.MaintenanceDialogFactory;
import com.renlavel.gps.tracker.view.BaseSubscriptionFragment;
import com.renlavel.gps.tracker.vehicleList.DefaultVehicleListActivity;
import com.renlavel.gps.tracker.vehicleList.VehicleListFragment;

public class HomeActivity extends NavigationActivity {

    /**
     * MenuAccessAny marks the driver list, both report items and settings; every other field uses
     * MenuAccess.
     */
    @MenuAccessAny(authorities = {Authorities.DRIVER_NO_ACCESS, Authorities.ROLE_CLIENT}, id = R.id.nav_driver_list)
    MenuItem driverList;

    @MenuAccess(authorities = Authorities.ROLE_CLIENT, id = R.id.action_filter)
    MenuItem menuItemFilter;

    @MenuAccess(authorities = Authorities.SHOW_FULE_PRICE_AND_RC_AND_LICENSE_CHECK_AUTHORITY, id = R.id.nav_check_fuel_price)
    MenuItem checkFuelPrice;

    @MenuAccess(authorities = Authorities.SHOW_FULE_PRICE_AND_RC_AND_LICENSE_CHECK_AUTHORITY, id = R.id.check_vehicle)
    MenuItem checkVehicle;

    @MenuAccess(authorities = Authorities.SHOW_FULE_PRICE_AND_RC_AND_LICENSE_CHECK_AUTHORITY, id = R.id.check_license)
    MenuItem checkLicense;

    @MenuAccess(authorities = {Authorities.TRANSPORTER_SERVICE_ENQUIRY_CREATE_AUTORITY, Authorities.ROLE_TRANSPORTER}, id = R.id.nav_enquiry)
    MenuItem menuItemEnquiry;

    @MenuAccess(authorities = Authorities.TICKET_RAISE_AUTHORITY, id = R.id.nav_raise_ticket)
    MenuItem raiseTicket;

    @MenuAccess(authorities = Authorities.ROLE_CLIENT, id = R.id.nav_ans_ticket)
    MenuItem ansTicket;

    @MenuAccessAny(authorities = {Authorities.REPORTS_NO_ACCESS, Authorities.ROLE_CLIENT}, id = R.id.nav_travel_summary)
    MenuItem menuItemTravelSummary;

    @MenuAccessAny(authorities = {Authorities.REPORTS_NO_ACCESS, Authorities.ROLE_CLIENT}, id = R.id.nav_km_summary)
    MenuItem menuItemKmSummaryRT;

    @MenuAccessAny(authorities = Authorities.SETTING_NO_ACCESS, id = R.id.nav_settings)
    MenuItem settings;

    @MenuAccess(authorities = Authorities.ROLE_TRANSPORTER, id = R.id.nav_subscription_due_date)
    MenuItem subscriptionDueDate;

    @Override
    public void showHomeFragment() {
        // Each call puts a new VehicleListFragment in place of whatever is in content_frame. The
        // transaction goes on the back stack, and onBackPressed looks the fragment up by its
        // "home_fragment" tag.
        homeFragment = new VehicleListFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, homeFragment, "home_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public AnnouncementDialog createAnnouncementDialog(AnnouncementAllocationDetailData announcementAllocationDetailData) {
        return AnnouncementDialogFactory.newInstance(announcementAllocationDetailData);
    }

    @Override
    public Intent driverListIntent() {
        return new Intent(this, DriverListActivity.class);
    }

    @Override
    public Intent groupSummaryKmIntent() {
        return new Intent(this, GroupSummaryKMActivity.class);
    }



    @Override
    public Intent liveMapIntent() {
        return new Intent(this, LiveMapActivity.class);
    }

    @Override
    public Intent vehicleListIntent() {
        return new Intent(this, DefaultVehicleListActivity.class);
    }

    @Override
    public BaseSubscriptionFragment createMaintenanceDialog(String data) {
        return MaintenanceDialogFactory.newInstance(data);
    }

    @Override
    public void setupToolbar() {
        // The title comes from resources, and the hamburger icon opens the drawer from the START
        // edge instead of navigating up.
        setSupportActionBar(binding.appBar.toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.dashboard_titile));
        binding.appBar.toolbar.setNavigationIcon(R.drawable.hamburger);
        binding.appBar.toolbar.setNavigationOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.START));
    }

    @Override
    public void setupNavigationMenu(Menu menu) {
        AnalyticsHelper.applyToMenu(this, null, menu);
    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the first Back press and is closed without leaving the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Fragment fragment = fragmentManager.findFragmentByTag("home_fragment");
            // While the home fragment is visible, the activity finishes instead of calling super,
            // which would first pop the home transaction off the back stack rather than leave the
            // screen.
            if (fragment != null && fragment.isVisible()) {
                finish();
            } else {
                // Any other state, such as another fragment in content_frame, falls back to the
                // default Back handling.
                super.onBackPressed();
            }
        }

    }


    /**
     * Only delegates, so the startup flow in BaseHomeActivity.onCreate runs unchanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

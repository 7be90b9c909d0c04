/*
 * Builds the drawer screen. setupMenu inflates the layout, sets the toolbar and loads the drawer
 * menu into an off-screen MenuBuilder. Subclasses decide item visibility in setupNavigationMenu,
 * and only visible items are listed. A tap closes the drawer and opens the matching screen or
 * dialog.
 */
package com.renlavel.gps.tracker.home;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.ActivityNavigationBinding;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.PasswordData;
import com.renlavel.gps.tracker.network.TrackingRepository;
import com.renlavel.gps.tracker.view.EnquiryFragment;
import com.renlavel.gps.tracker.view.PasswordChangeDialog;

import java.util.ArrayList;
import java.util.Set;

/**
 * Toolbar, content frame and a drawer listing the visible items of the drawer menu. The menu's
 * visibility is applied again once authorities arrive.
 */
public abstract class NavigationActivity extends BaseHomeActivity implements PasswordChangeDialog.PasswordChangeListener {
    public ActivityNavigationBinding binding;
    public DrawerLayout drawerLayout;
    public Fragment homeFragment;
    private Menu menu;

    public abstract void setupNavigationMenu(Menu menu);

    @Override
    public void setupMenu() {
        binding = ActivityNavigationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        drawerLayout = binding.drawerLayout;
        setupToolbar();
        // The adapter holds MenuItem objects, so the clicked entry can be cast back and dispatched
        // like a menu selection.
        binding.navList.setOnItemClickListener((parent, view, position, id) -> onNavigationItemSelected((MenuItem) parent.getItemAtPosition(position)));
        // MenuBuilder gives a Menu that is never shown; it is only used to read items and their
        // visibility.
        menu = new MenuBuilder(this);
        getMenuInflater().inflate(R.menu.drawer_menu, menu);
        showDrawerItems();
    }

    private void showDrawerItems() {
        // setupNavigationMenu runs before filtering on every rebuild, so each list reflects
        // visibility as it stands at that moment.
        setupNavigationMenu(menu);
        ArrayList<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.add(menu.getItem(i));
            }
        }
        // simple_list_item_1 shows each MenuItem by its toString().
        binding.navList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onAuthoritiesResult(ApiResponseModel<Set<String>> response, ApiError apiError) {
        // Calling super first means setupNavigationMenu runs after the base class has handled the
        // authorities result.
        super.onAuthoritiesResult(response, apiError);
        showDrawerItems();
    }

    public void onNavigationItemSelected(MenuItem item) {
        // The drawer closes for every item, including ids the switch does not handle.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_driver_list:
                startActivity(driverListIntent());
                break;
            case R.id.nav_km_summary:
                startActivity(groupSummaryKmIntent());
                break;
            case R.id.nav_enquiry:
                EnquiryFragment.newInstance(null).show(fragmentManager, "enquiry");
                break;
            case R.id.nav_settings:
                PasswordChangeDialog dialog = PasswordChangeDialog.newInstance();
                // The listener is set in code, so this activity's onPasswordChanged receives the
                // entered data.
                dialog.setListener(this);
                dialog.show(fragmentManager, "password");
                break;
        }
    }

    @Override
    public void onPasswordChanged(PasswordData passwordData) {
        // A fresh repository for each change. Its lambda ignores the response body and shows
        // either a toast on success or the API error.
        TrackingRepository trackingRepository = new TrackingRepository();
        trackingRepository.setListener((model, error) -> {
            if (error == null) {
                Toast.makeText(this, R.string.password_changed, Toast.LENGTH_LONG).show();
            } else {
                showApiError(error);
            }
        });
        trackingRepository.changePassword(passwordData);
    }

    @Override
    protected void onSubscriptionDialogClosed() {
    }
}

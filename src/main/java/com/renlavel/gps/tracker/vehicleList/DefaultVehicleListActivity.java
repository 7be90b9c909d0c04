/*
 * Hosts a vehicle list screen. It sets up a toolbar with a back arrow, places a
 * VehicleListFragment in the content frame, and wires the toolbar SearchView and filter action to
 * that fragment's adapter. Opening the search view sets the adapter's searchActive flag,
 * submitting a query runs the adapter's filter, and closing clears the flag; typing alone changes
 * nothing. The filter item opens FilterActivity.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.analytics.AnalyticsHelper;
import com.renlavel.gps.tracker.databinding.VehicleListBinding;
import com.renlavel.gps.tracker.filter.FilterActivity;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.utils.IntentExtras;

public class DefaultVehicleListActivity extends BaseActivity {


    /**
     * Set in showVehicleListFragment during onCreate. The search callbacks read its
     * vehicleAdapter, so the fragment must have assigned one before the user searches.
     */
    public BaseVehicleListFragment vehicleFragment;
    VehicleListBinding binding;
    /**
     * Taken from the SearchView in onCreateOptionsMenu and used by onNewIntent, which assumes the
     * menu has already been created.
     */
    EditText searchEditText;

    private void setupSearchView(SearchView searchView) {
        searchView.setOnCloseListener(() -> {
            // Returning false keeps SearchView's default close behaviour of clearing and
            // collapsing the field.
            vehicleFragment.vehicleAdapter.searchActive = false;
            return false;
        });
        searchView.setOnSearchClickListener(v -> {
            vehicleFragment.vehicleAdapter.searchActive = true;
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                vehicleFragment.vehicleAdapter.getFilter().filter(query);
                // Returning true marks the submit as handled here.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false with no filtering means the list only changes on submit.
                return false;
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(getString(R.string.vehicle_list));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationIcon(R.drawable.back_action);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    public void showVehicleListFragment(String eventId) {
        vehicleFragment = new VehicleListFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.vehicle_content_frame, vehicleFragment, "list_fragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public void onBackPressed() {
        // Finishing directly means Back closes the screen. Otherwise it would first pop the
        // transaction that showVehicleListFragment added to the back stack, leaving the frame
        // empty.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VehicleListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String eventId = getIntent().getStringExtra(IntentExtras.EVENT_ID);

        setupToolbar();
        showVehicleListFragment(eventId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        AnalyticsHelper.configureMenu(this, null, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.home_search_view_hint));
        searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the view to this activity's searchable configuration; ACTION_SEARCH intents
        // delivered back to this activity are handled in onNewIntent.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        setupSearchView(searchView);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // Only copies the query into the search field; the list still filters only on submit.
            searchEditText.setText(query);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            Intent intent = new Intent(this, FilterActivity.class);
            intent.putExtra("activity", "dashboard");
            startActivity(intent);
        }
        // The filter item is also passed to the superclass after FilterActivity is started.
        return super.onOptionsItemSelected(item);
    }
}

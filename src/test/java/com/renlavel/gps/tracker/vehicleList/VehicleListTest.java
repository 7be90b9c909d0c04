/*
 * Drives DefaultVehicleListActivity and its VehicleListFragment against the stub servers. open
 * stores the given authorities in Prefs before building the screen, then waits for rows. vehicle
 * looks a vehicle up by number among all loaded vehicles. clickItem plays a bottom-sheet choice
 * for the fragment's current vehicle and returns the activity it started, if any. The tests cover
 * row text, search against the status filter, the action sheet each authority set allows, parking
 * and panic confirmations, share text and the nearby-places buttons.
 */
package com.renlavel.gps.tracker.vehicleList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.gps.tracker.driver.DriverListActivity;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.filter.FilterActivity;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.lock.LockActivity;
import com.renlavel.gps.tracker.map.BottomSheetItem;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.DateFormats;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.sntrackerpro.gps.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {
  /**
   * Shared with the stub servers for the whole class; the parking test writes its changes back
   * into it so later tests see the first state again.
   */
  static Map<String, Object> store;
  ActivityController<DefaultVehicleListActivity> controller;
  DefaultVehicleListActivity activity;
  VehicleListFragment fragment;

  @BeforeClass
  public static void servers() {
    store = StubServers.start();
  }

  @After
  public void stop() {
    controller.pause().stop();
  }

  static void waitFor(BooleanSupplier condition) throws Exception {
    // Idles the main looper and sleeps in real time, up to 100 × 100 ms (10 s), so work on other
    // threads can post its results.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    assertTrue(condition.getAsBoolean());
  }

  void open(String... authorities) throws Exception {
    // Authorities must be set before setup so the first screen reflects them. buildDrawerItems
    // reads them again on each call, as the later change in
    // rowTapOpensSheetOfAuthorisedItemsThatOpenTheirScreens shows.
    Prefs.setAuthorities(new HashSet<>(Arrays.asList(authorities)));
    controller = Robolectric.buildActivity(DefaultVehicleListActivity.class).setup();
    activity = controller.get();
    fragment = (VehicleListFragment) activity.vehicleFragment;
    waitFor(() -> fragment.vehicleAdapter.getItemCount() > 0);
  }

  VehicleData vehicle(String no) {
    // A missing number throws an AssertionError that carries the number, so the failure names the
    // vehicle.
    for (VehicleData v : fragment.vehicleAdapter.allVehicles) if (v.getVehicleNo().equals(no)) return v;
    throw new AssertionError(no);
  }

  static String texts(View view) {
    // Depth-first, each TextView's text followed by a newline; other non-group views add nothing.
    // Assertions can then match a whole field, such as "KA01AB1234\n".
    if (view instanceof TextView) return ((TextView) view).getText() + "\n";
    StringBuilder all = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
    return all.toString();
  }

  Intent clickItem(int id) {
    // Only the id is meaningful here; the rest of the item is left blank. The result is null if
    // nothing was started.
    fragment.onDrawerItemClicked(new BottomSheetItem(id, 0, ""));
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void rowsShowServerDataWithStaleSpeedInactiveAndGeocodedAddress() throws Exception {
    // Last update 20 minutes ago, so the row must show speed 0 instead of the reported 42, along
    // with "20m". The inactive V9 keeps its 30 km/h and shows its poi as "At Depot".
    String ago = DateFormats.DATE_TIME_FORMAT.format(new Date(System.currentTimeMillis() - 20 * 60000));
    StubServers.answerNext("/vehicles", 200, "{'vehicleDataList': ["
        + "{'vehicleId': 'V1', 'vehicleNo': 'KA01AB1234', 'state': 'RUNNING', 'speed': 42, 'since': '" + ago + "', 'lastUpdated': '" + ago + "', 'lat': 13.06, 'lng': 80.27, 'active': true},"
        + "{'vehicleId': 'V9', 'vehicleNo': 'TN09ZZ0001', 'state': 'RUNNING', 'speed': 30, 'since': '', 'poi': 'Depot', 'active': false}]}");
    open();
    // The geocoded address arrives after the rows, so it gets its own wait.
    waitFor(() -> texts(fragment.emptyRecyclerView).contains("Marina Beach Road, Chennai"));
    String shown = texts(fragment.emptyRecyclerView);
    assertTrue(shown, shown.contains("KA01AB1234\n") && shown.contains("RUNNING  0 km/h  20m") && shown.contains("inactive  30 km/h"));
    assertTrue(shown.contains("At Depot"));
    String saved = Prefs.getSavedVehicleList();
    // The saved list maps each vehicle number to its id.
    assertTrue(saved, saved.contains("\"KA01AB1234\":\"V1\"") && saved.contains("\"TN09ZZ0001\":\"V9\""));
  }

  @Test
  public void searchHighlightsAndWinsOverStatusFilterAndFilterMenuOpensFilterScreen() throws Exception {
    open();
    VehicleListAdapter adapter = fragment.vehicleAdapter;
    adapter.searchActive = true;
    adapter.statusFilterActive = true;
    adapter.statusFilter = VehicleStatus.RUNNING;
    // getFilter() is an android.widget.Filter, which filters on a worker thread and publishes on
    // the main thread, hence the waitFor. The query "PUNE" matches the address "FC Road, Pune"
    // regardless of case, and the highlighted span covers "Pune". Search wins over the RUNNING
    // status filter, which is also on.
    adapter.getFilter().filter("PUNE");
    waitFor(() -> adapter.getItemCount() == 1);
    RecyclerView.ViewHolder row = adapter.createViewHolder(fragment.emptyRecyclerView, 0);
    adapter.bindViewHolder(row, 0);
    Spanned address = (Spanned) ((TextView) row.itemView.findViewById(R.id.vehicle_address)).getText();
    BackgroundColorSpan[] spans = address.getSpans(0, address.length(), BackgroundColorSpan.class);
    assertEquals("FC Road, Pune/Pune", address + "/" + address.subSequence(address.getSpanStart(spans[0]), address.getSpanEnd(spans[0])));
    // setVehicles must reapply the active search, so only MH12EF9012 remains.
    adapter.setVehicles(new ArrayList<>(adapter.allVehicles));
    waitFor(() -> adapter.getItemCount() == 1 && adapter.filteredVehicles.get(0).getVehicleNo().equals("MH12EF9012"));
    adapter.searchActive = false;
    // With search off, the RUNNING status filter applies at once, with no wait, and leaves only
    // KA01AB1234.
    adapter.setVehicles(new ArrayList<>(adapter.allVehicles));
    assertEquals("KA01AB1234", adapter.filteredVehicles.get(0).getVehicleNo());
    assertEquals(1, adapter.getItemCount());

    shadowOf(activity).clickMenuItem(R.id.action_filter);
    Intent filter = shadowOf(activity).getNextStartedActivity();
    assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
    // The filter screen is told it was opened from the dashboard through the "activity" extra.
    assertEquals("dashboard", filter.getStringExtra("activity"));
  }

  @Test
  public void rowTapOpensSheetOfAuthorisedItemsThatOpenTheirScreens() throws Exception {
    open("HISTORY_NO_ACCESS", "USER_VEHICLE_LOCK_AUTHORITY");
    // The server's default data holds three vehicles.
    waitFor(() -> fragment.emptyRecyclerView.getChildCount() == 3);
    int v2 = fragment.vehicleAdapter.filteredVehicles.indexOf(vehicle("KA02CD5678"));
    fragment.emptyRecyclerView.getChildAt(v2).performClick();
    List<Integer> ids = new ArrayList<>();
    for (BottomSheetItem item : fragment.buildDrawerItems()) ids.add(item.getId());
    // Ids seen later: 1 opens the live map, 3 the report chooser, 5 share, 9 parking, 10 nearby,
    // 14 drivers, 8 lock, 15 panic. 8 appears only with USER_VEHICLE_LOCK_AUTHORITY, and 2 is
    // missing while HISTORY_NO_ACCESS is set.
    assertEquals(Arrays.asList(1, 3, 5, 6, 7, 9, 10, 14, 8, 15), ids);
    waitFor(() -> fragment.actionsSheet.findViewById(R.id.item_layout) != null);
    // The sheet's RecyclerView is found as the parent of the first laid-out item view.
    RecyclerView sheet = (RecyclerView) fragment.actionsSheet.findViewById(R.id.item_layout).getParent();
    assertEquals(10, sheet.getAdapter().getItemCount());
    RecyclerView.ViewHolder recycled = sheet.getAdapter().createViewHolder(sheet, 0);
    // Index 8 holds id 8, whose row is hidden. Rebinding the same holder at index 0 must make it
    // VISIBLE again, or a recycled holder would stay hidden.
    sheet.getAdapter().bindViewHolder(recycled, 8);
    assertEquals(View.GONE, recycled.itemView.getVisibility());
    sheet.getAdapter().bindViewHolder(recycled, 0);
    assertEquals(View.VISIBLE, recycled.itemView.getVisibility());
    sheet.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent live = shadowOf(activity).getNextStartedActivity();
    assertEquals(LiveMapActivity.class.getName(), live.getComponent().getClassName());
    // The live map intent uses the literal keys "vehicle_no" and "vehicle_id".
    assertEquals("KA02CD5678/V2", live.getStringExtra("vehicle_no") + "/" + live.getStringExtra("vehicle_id"));
    assertEquals(LockActivity.class.getName(), clickItem(8).getComponent().getClassName());
    Intent drivers = clickItem(14);
    assertEquals(DriverListActivity.class.getName(), drivers.getComponent().getClassName());
    assertEquals("KA02CD5678/V2", drivers.getStringExtra(IntentExtras.VEHICLE_NO) + "/" + drivers.getStringExtra(IntentExtras.VEHICLE_ID));
    clickItem(3);
    // For KA02CD5678 the report chooser, tagged "report_chooser", opens with its analog section
    // visible.
    assertEquals(View.VISIBLE, activity.getFragmentManager().findFragmentByTag("report_chooser").getView().findViewById(R.id.analog_report_layout).getVisibility());

    Prefs.setAuthorities(new HashSet<>(Arrays.asList("SHARE_NO_ACCESS", "REPORTS_NO_ACCESS", "NOTIFICATION_NO_ACCESS", "PARKING_NO_ACCESS", "DRIVER_NO_ACCESS")));
    fragment.setVehicleData(vehicle("KA01AB1234"));
    ids.clear();
    for (BottomSheetItem item : fragment.buildDrawerItems()) ids.add(item.getId());
    // With those five NO_ACCESS authorities and no lock authority, KA01AB1234 keeps only ids 1, 2,
    // 7 and 10; 2 returns because HISTORY_NO_ACCESS is gone.
    assertEquals(Arrays.asList(1, 2, 7, 10), ids);
  }

  @Test
  @SuppressWarnings("unchecked")
  public void parkingAndPanicConfirmationsChangeTheServersVehicleState() throws Exception {
    open();
    fragment.setVehicleData(vehicle("KA01AB1234"));
    // Parking, id 9, asks for confirmation. The positive button sends the change, and the vehicle
    // reloaded afterwards must show it as parked.
    clickItem(9);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(() -> vehicle("KA01AB1234").getTerminalPacketMeta().isParked());
    assertEquals("PARKED updated for KA01AB1234", ShadowToast.getTextOfLatestToast());
    fragment.setVehicleData(vehicle("KA02CD5678"));
    clickItem(15);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Panic, id 15, for KA02CD5678 must clear its panic flag. The lines after it put parked and
    // panic back in the store, which lives for the whole class.
    waitFor(() -> !vehicle("KA02CD5678").getTerminalPacketMeta().isPanic());
    ((Map<String, Object>) StubServers.list(store, "vehicles").get(0).get("terminalPacketMeta")).put("parked", false);
    ((Map<String, Object>) StubServers.list(store, "vehicles").get(1).get("terminalPacketMeta")).put("panic", true);
  }

  @Test
  public void shareTextCarriesDriversAndMapLinkOrLiveTrackKey() throws Exception {
    open();
    fragment.setVehicleData(vehicle("KA01AB1234"));
    // Share shows a progress dialog while it loads, and the share dialog is looked up only once no
    // progress dialog is showing.
    clickItem(5);
    waitFor(() -> {
      for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof ProgressDialog && dialog.isShowing()) return false;
      return true;
    });
    DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_time_to_live");
    share.getDialog().findViewById(R.id.share_report_ok).performClick();
    // The started intent is a chooser; EXTRA_INTENT holds the inner send intent that carries the
    // text.
    String text = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    // A driver without a phone number shows NA, and the map link uses the vehicle's lat,lng.
    assertTrue(text, text.contains("\nRaviKumar: 9800000001\nAnilRao: NA\nLocation: MG Road, Bengaluru\nmap: http://maps.google.com/maps?q=loc:12.9716,77.5946"));
    // A duration of 3600 with an empty list yields a live-track link. Its key is URL-encoded
    // Base64 of "V1,<expiry in seconds>". %3D%3D is the encoded "==" padding, and the link must
    // have no line break in it.
    fragment.onShare(3600, new ArrayList<>());
    text = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    String link = text.substring(text.indexOf("key=") + 4);
    assertTrue(link, link.endsWith("%3D%3D") && !link.contains("\n"));
    String key = new String(Base64.decode(URLDecoder.decode(link, "UTF-8"), Base64.DEFAULT));
    // The expiry must equal now in seconds plus 3600, within 5 s; substring(3) skips the "V1,"
    // prefix.
    assertEquals(System.currentTimeMillis() / 1000 + 3600, Long.parseLong(key.substring(3)), 5);
    assertTrue(key.startsWith("V1,"));
  }

  @Test
  public void nearbyButtonsOpenMapSearchOrDirectionsOrSayMapsIsMissing() throws Exception {
    open();
    fragment.setVehicleData(vehicle("KA01AB1234"));
    clickItem(10);
    DialogFragment nearby = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("nearByFragment");
    nearby.getDialog().findViewById(R.id.btn_all_atms).performClick();
    // No maps app is registered yet, so the button only toasts.
    assertEquals("Google map application not found", ShadowToast.getTextOfLatestToast());
    // Registers a handler for exactly this directions intent, from the vehicle's coordinates to
    // "hospital" at zoom 15, so the hospital button's intent resolves and is started.
    Intent directions = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/12.9716,77.5946/hospital/@12.9716,77.5946,15z")).setPackage("com.google.android.apps.maps");
    ResolveInfo maps = new ResolveInfo();
    maps.activityInfo = new ActivityInfo();
    maps.activityInfo.name = "Maps";
    maps.activityInfo.applicationInfo = activity.getApplicationInfo();
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(directions, maps);
    clickItem(10);
    nearby = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("nearByFragment");
    nearby.getDialog().findViewById(R.id.btn_nearest_hospital).performClick();
    assertEquals(directions.getData(), shadowOf(activity).getNextStartedActivity().getData());
  }
}

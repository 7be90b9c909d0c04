/*
 * Covers the report flows. The chooser dialog shows its analog section only when asked to and
 * launches the geofence report screen. The status report runs from the type filter through the
 * email dialog to a request that the stub server records in the shared store.
 */
package com.renlavel.gps.tracker.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.DateFormats;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.view.VehicleReportChooserFragment;
import com.sntrackerpro.gps.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
  /**
   * Store returned by the stub servers; statusReportReachesServer reads the recorded request from
   * its "reportRequests" list.
   */
  static Map<String, Object> store;

  @BeforeClass
  public static void servers() {
    store = StubServers.start();
  }

  /**
   * Shows the fragment through the framework FragmentManager, then runs pending transactions so
   * getView is non-null right away.
   */
  private View chooser(Activity activity, boolean analog) {
    VehicleReportChooserFragment chooser = VehicleReportChooserFragment.newInstance("KA01AB1234", "V1", "D1", analog);
    chooser.show(activity.getFragmentManager(), "reports");
    activity.getFragmentManager().executePendingTransactions();
    return chooser.getView();
  }

  @Test
  public void chooserShowsAnalogItemsOnlyForAnalogVehicles() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Non-analog vehicles get INVISIBLE, not GONE, so the analog section keeps its space in the
    // layout.
    assertEquals(View.VISIBLE, chooser(activity, true).findViewById(R.id.analog_report_layout).getVisibility());
    View view = chooser(activity, false);
    assertEquals(View.INVISIBLE, view.findViewById(R.id.analog_report_layout).getVisibility());
    // The geofence item must start an intent carrying the vehicle number; the test launches that
    // intent to check the new screen's title.
    view.findViewById(R.id.tv_geo_fence_report).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals("KA01AB1234", next.getStringExtra(IntentExtras.VEHICLE_NUMBER));
    GeofenceReportActivity report = Robolectric.buildActivity(GeofenceReportActivity.class, next).setup().get();
    assertEquals("Geofence", report.getSupportActionBar().getTitle());
  }

  @Test
  public void statusReportReachesServer() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusReportActivity.class).putExtra(IntentExtras.VEHICLE_NUMBER, "KA01AB1234");
    StatusReportActivity activity = Robolectric.buildActivity(StatusReportActivity.class, intent).setup().get();
    // Idling lets the fragment tagged "filter" attach before it is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    View filter = activity.getSupportFragmentManager().findFragmentByTag("filter").getView();
    RecyclerView types = filter.findViewById(R.id.report_type_list);
    // List rows 0 and 2 are expected to be the STARTED and OVERSPEED types; the server receives
    // them joined by a comma in list order.
    types.getChildAt(0).performClick();
    types.getChildAt(2).performClick();
    filter.findViewById(R.id.filter_report_ok).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View email = activity.getSupportFragmentManager().findFragmentByTag("email").getView();
    ((EditText) email.findViewById(R.id.email_input)).setText("fleet@example.com");
    email.findViewById(R.id.email_report_ok).performClick();
    // Waits up to 10 s for the reply toast, since the request finishes off the main thread.
    for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    assertEquals("Report sent", ShadowToast.getTextOfLatestToast());
    Map<String, Object> request = StubServers.list(store, "reportRequests").get(0);
    assertEquals("KA01AB1234", request.get("vehicleNo"));
    assertEquals("STARTED,OVERSPEED", request.get("reportTypes"));
    assertEquals("fleet@example.com", request.get("email"));
    String today = DateFormats.DATE_FORMAT.format(new Date());
    // With no dates chosen, the range is today from 00:00 to 23:59, formatted with
    // DateFormats.DATE_FORMAT.
    assertEquals(today + " 00:00 - " + today + " 23:59", request.get("dateRange"));
  }
}

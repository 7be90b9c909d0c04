/*
 * Drives the maintenance alert screen under Robolectric against the servers from StubServers and
 * checks what each save writes into the store map they return. Each test opens the activity for a
 * vehicle id, presses add or taps a row, and waits for the edit dialog under tag
 * "maintenance_alert". It then fills the dialog's fields, presses OK and polls the store's
 * forms/serviceAlerts list for that vehicle. Results are not ready when a click returns, so every
 * check goes through waitFor, which runs main-looper tasks and sleeps until the condition holds.
 * The store is shared by the whole class, so each test works on its own vehicle id (V3 or V1).
 */
package com.renlavel.gps.tracker.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.gps.tracker.maintenance.MaintenanceAdapter;
import com.renlavel.gps.tracker.maintenance.MaintenanceAlertActivity;
import com.renlavel.gps.tracker.maintenance.MaintenanceSwipeCallback;
import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.DateFormats;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.view.MaintenanceAlertEditDialog;
import com.sntrackerpro.gps.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceAlertTest {
    /**
     * Map returned by StubServers.start(). It is static, so every test reads the same data and
     * edits made by one test stay visible to later ones.
     */
    static Map<String, Object> store;

    @BeforeClass
    public static void servers() {
        store = StubServers.start();
    }

    /**
     * Polls at most 100 rounds, each running pending main-looper tasks and then sleeping 100 ms,
     * so a condition gets about ten seconds. A condition already true returns at once, and the
     * final assert fails the test if it never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> stored(String vehicleId) {
        // Walks store, then "forms", then "serviceAlerts", then the vehicle id, with unchecked
        // casts. Map.get gives null when there is no entry for the id, so callers check for null
        // before reading size.
        return ((Map<String, List<Map<String, Object>>>) ((Map<String, Object>) store.get("forms")).get("serviceAlerts")).get(vehicleId);
    }

    static MaintenanceAlertActivity open(String vehicleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceAlertActivity.class)
                .putExtra(IntentExtras.VEHICLE_ID, vehicleId).putExtra(IntentExtras.VEHICLE_NO, "KA01AB1234");
        // setup() runs the activity through create, start, resume and visible, so its first load
        // has already been started when this returns.
        return Robolectric.buildActivity(MaintenanceAlertActivity.class, intent).setup().get();
    }

    static MaintenanceAlertEditDialog dialog(MaintenanceAlertActivity activity) throws InterruptedException {
        // The dialog fragment is added by a transaction that commits later, so this waits until
        // the fragment manager holds the tag before casting it.
        waitFor(() -> activity.fragmentManager.findFragmentByTag("maintenance_alert") != null);
        return (MaintenanceAlertEditDialog) activity.fragmentManager.findFragmentByTag("maintenance_alert");
    }

    static void save(MaintenanceAlertActivity activity, MaintenanceAlertEditDialog dialog) throws InterruptedException {
        // Clicking filter_report_ok submits the form, and the wait ends when the dialog leaves the
        // fragment manager. The store may still be written after that, which is why callers also
        // poll the store itself.
        dialog.requireView().findViewById(R.id.filter_report_ok).performClick();
        waitFor(() -> activity.fragmentManager.findFragmentByTag("maintenance_alert") == null);
    }

    @Test
    public void addingServiceAndDateRangeAlertsStoresTheirFields() throws Exception {
        MaintenanceAlertActivity activity = open("V3");
        activity.findViewById(R.id.add_button).performClick();
        MaintenanceAlertEditDialog service = dialog(activity);
        // The default type shows service_fields_layout; waiting for it makes sure the dialog has
        // bound its views before text is typed into them.
        waitFor(() -> service.requireView().findViewById(R.id.service_fields_layout).getVisibility() == View.VISIBLE);
        service.odometerText.setText("15000");
        save(activity, service);
        waitFor(() -> stored("V3") != null && stored("V3").size() == 1);
        Map<String, Object> alert = stored("V3").get(0);
        // The service alert is stored with code 1 and the typed "15000" as a Long. Its
        // lastServiceDate defaults to today because none was typed, and it has no due date.
        assertEquals(1L, alert.get("code"));
        assertEquals(15000L, alert.get("lastOdometerReading"));
        assertEquals(DateFormats.today(), alert.get("lastServiceDate"));
        assertNull(alert.get("dueDate"));
        // Writing a different date straight into the store lets the edit check at the end prove
        // the dialog loads the stored value: a dialog that showed today's default instead of
        // 01-06-2024 would fail.
        alert.put("lastServiceDate", "01-06-2024");

        activity.findViewById(R.id.add_button).performClick();
        MaintenanceAlertEditDialog range = dialog(activity);
        ((Spinner) range.requireView().findViewById(R.id.maintenance_type_spinner)).setSelection(1);
        waitFor(() -> range.requireView().findViewById(R.id.date_fields_layout).getVisibility() == View.VISIBLE);
        range.startDateText.setText("01-03-2025");
        range.dueDateText.setText("01-03-2026");
        save(activity, range);
        // The new alert is appended, so index 1 is the date-range one, stored with code 2 and no
        // odometer reading.
        waitFor(() -> stored("V3").size() == 2);
        alert = stored("V3").get(1);
        assertEquals(2L, alert.get("code"));
        assertEquals("01-03-2025", alert.get("startDate"));
        assertEquals("01-03-2026", alert.get("dueDate"));
        assertNull(alert.get("lastOdometerReading"));
        RecyclerView list = activity.findViewById(R.id.alert_list);
        // View holders exist only after the list has laid out, so this waits for position 0 to
        // avoid casting a null holder.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        ((MaintenanceAdapter.MaintenanceItemHolder) list.findViewHolderForAdapterPosition(0)).binding.foreground.performClick();
        MaintenanceAlertEditDialog edit = dialog(activity);
        // One more idle lets the dialog fill its fields from the tapped alert before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the service alert, so its edit dialog must show the 01-06-2024 written into the
        // store above.
        assertEquals("01-06-2024", edit.lastServiceDateText.getText().toString());
    }

    @Test
    public void tappedOrSwipedRowIsEditedKeepingItsType() throws Exception {
        // The asserts below expect V1's data to hold a single alert with id 1, code 2, startDate
        // 01-01-2025 and dueDate 31-12-2025.
        MaintenanceAlertActivity activity = open("V1");
        RecyclerView list = activity.findViewById(R.id.alert_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        MaintenanceAdapter.MaintenanceItemHolder row = (MaintenanceAdapter.MaintenanceItemHolder) list.findViewHolderForAdapterPosition(0);

        // Calling onSwiped directly with a LEFT swipe checks that a swipe opens the same edit
        // dialog as a tap. That dialog is dismissed unsaved, and the wait ensures it is gone so
        // dialog() below cannot return it.
        new MaintenanceSwipeCallback(0, ItemTouchHelper.LEFT, activity).onSwiped(row, ItemTouchHelper.LEFT);
        dialog(activity).dismiss();
        waitFor(() -> activity.fragmentManager.findFragmentByTag("maintenance_alert") == null);

        row.binding.foreground.performClick();
        MaintenanceAlertEditDialog edit = dialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // date_select_layout is hidden when editing, so the type cannot be changed and the
        // date-range alert keeps code 2.
        assertEquals(View.GONE, edit.requireView().findViewById(R.id.date_select_layout).getVisibility());
        assertEquals("31-12-2025", edit.dueDateText.getText().toString());
        edit.dueDateText.setText("30-06-2026");
        save(activity, edit);
        // Polls on the changed field itself, since save() only waits for the dialog to close.
        waitFor(() -> "30-06-2026".equals(stored("V1").get(0).get("dueDate")));
        // Size 1 and the same id 1 show the edit replaced the existing entry instead of appending
        // one, and startDate was left as it was.
        assertEquals(1, stored("V1").size());
        assertEquals(1L, stored("V1").get(0).get("id"));
        assertEquals(2L, stored("V1").get(0).get("code"));
        assertEquals("01-01-2025", stored("V1").get(0).get("startDate"));
    }
}

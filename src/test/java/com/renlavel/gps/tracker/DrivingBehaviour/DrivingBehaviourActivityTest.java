/*
 * Robolectric tests that drive the driving-behaviour screen against stub servers. They fill in and
 * submit its filter fragment, wait for the adapter to change, then check the listed rows, the
 * search filter and the exported Excel and PDF files. The helpers share the activity field: submit
 * builds the activity when a test has not, export answers the screen's save request with a
 * temporary file, and excel reads that file back as text. JUnit creates a new instance for each
 * test, so activity starts null in every test.
 */
package com.renlavel.gps.tracker.DrivingBehaviour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.view.DrivingBehaviourFilterFragment;
import com.sntrackerpro.gps.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class DrivingBehaviourActivityTest {
    @BeforeClass
    public static void servers() {
        // Runs once for the class, before any activity is built.
        StubServers.start();
    }

    private DrivingBehaviourActivity activity;

    /**
     * Polls up to 100 times, idling the main looper and sleeping 100 ms each round, so it waits
     * about ten seconds at most. It never fails on timeout and leaves that to the assertions after
     * it.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private void submit(String from, String to, int... checks) {
        if (activity == null) activity = Robolectric.buildActivity(DrivingBehaviourActivity.class).setup().get();
        // The filter is the fragment tagged fragment_edit_name; its view must already exist, or
        // requireView throws.
        View filter = activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name").requireView();
        ((TextView) filter.findViewById(R.id.tv_from)).setText(from);
        ((TextView) filter.findViewById(R.id.tv_to)).setText(to);
        for (int id : checks) {
            ((CheckBox) filter.findViewById(id)).setChecked(true);
        }
        filter.findViewById(R.id.submit).performClick();
    }

    private File export(int menuId, String name) {
        shadowOf(activity).clickMenuItem(menuId);
        // The menu item must start a save request for a result, with request code 200 and a title
        // ending in the same extension as name, e.g. ".xlsx" for violations.xlsx.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        assertTrue(request.intent.getStringExtra(Intent.EXTRA_TITLE).endsWith(name.substring(name.indexOf('.'))));
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        // Removes any file left by an earlier run so the checks read only what this export writes.
        file.delete();
        // Answers the request with a file Uri, after which a toast reading the title plus " saved"
        // is expected.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(request.intent.getStringExtra(Intent.EXTRA_TITLE) + " saved", ShadowToast.getTextOfLatestToast());
        return file;
    }

    private String excel() throws Exception {
        StringBuilder xlsx = new StringBuilder();
        try (ZipFile zip = new ZipFile(export(R.id.download_excel, "violations.xlsx"))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                // Every zip entry is appended as UTF-8 text, so the contains checks see both the
                // sheet XML and any shared-string part.
                xlsx.append(new String(zip.getInputStream(e.nextElement()).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return xlsx.toString();
    }

    @Test
    public void chooserOpensTheFilterAndItLoadsThatVehiclesMatchingViolationsAndExportsThem() throws Exception {
        // Seeds a JSON map of two vehicle numbers to ids before the activity starts.
        Prefs.setVehicleIdMap("{\"KA01AB1234\":\"V1\",\"KA02CD5678\":\"V2\"}");
        Intent chooser = new Intent(RuntimeEnvironment.getApplication(), DrivingBehaviourActivity.class)
                .putExtra(IntentExtras.VEHICLE_NUMBER, "KA01AB1234").putExtra(IntentExtras.DEVICE_ID, "D1");
        activity = Robolectric.buildActivity(DrivingBehaviourActivity.class, chooser).setup().get();
        // Starting with a vehicle number and device id loads results without submitting the
        // filter; the count is recorded so the later wait can see the submitted filter take
        // effect.
        waitFor(() -> activity.adapter.getItemCount() > 0);
        int loadedAtOnce = activity.adapter.getItemCount();
        submit("10-01-2025", "11-01-2025", R.id.harsh_breaking);
        waitFor(() -> activity.adapter.getItemCount() != loadedAtOnce);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Harsh Breaking", activity.adapter.filteredViolations.get(0).getViolationType());
        assertEquals("KA01AB1234", activity.adapter.filteredViolations.get(0).getVehicleNo());
        RecyclerView.ViewHolder row = activity.adapter.createViewHolder(activity.binding.recyclerView, 0);
        activity.adapter.bindViewHolder(row, 0);
        assertEquals("12.98,77.6", ((TextView) row.itemView.findViewById(R.id.location)).getText().toString());

        // Searching by part of the vehicle number keeps the single row.
        activity.adapter.getFilter().filter("KA01");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getItemCount());

        String xlsx = excel();
        assertTrue(xlsx.contains("Harsh Breaking"));
        assertTrue(xlsx.contains("Residency Road, Bengaluru"));
        assertFalse(xlsx.contains("Chennai"));

        PdfReader pdf = new PdfReader(export(R.id.download_pdf, "violations.pdf").getPath());
        // Whitespace is stripped because extracted PDF text can split words across lines and
        // cells, so "Harsh Breaking" is compared as "HarshBreaking".
        String text = new PdfTextExtractor(pdf).getTextFromPage(1).replaceAll("\\s", "");
        assertTrue(text, text.contains("KA01AB1234") && text.contains("HarshBreaking") && text.contains("RaviKumar"));
        assertFalse(text, text.contains("ArunDas"));
    }

    private int filters() {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DrivingBehaviourFilterFragment) count++;
        }
        return count;
    }

    @Test
    public void opensOneFilterWithOrWithoutVehicleAndLoadsAtOnceWithOne() throws Exception {
        activity = Robolectric.buildActivity(DrivingBehaviourActivity.class).setup().get();
        // Without extras one filter fragment opens; with a vehicle and a date range, still only
        // one opens, and four rows load without a submit.
        assertEquals(1, filters());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrivingBehaviourActivity.class)
                .putExtra(IntentExtras.SELECTED_VEHICLE, "KA01AB1234").putExtra(IntentExtras.DATE_RANGE, "10-01-2025 00:00 - 11-01-2025 23:59");
        activity = Robolectric.buildActivity(DrivingBehaviourActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals(1, filters());
        assertEquals(4, activity.adapter.getItemCount());
    }

    @Test
    public void uncheckedTypesLeaveTheRequest() {
        activity = Robolectric.buildActivity(DrivingBehaviourActivity.class).setup().get();
        View filter = activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name").requireView();
        ((CheckBox) filter.findViewById(R.id.harsh_acceleration)).setChecked(true);
        ((CheckBox) filter.findViewById(R.id.harsh_cornering)).setChecked(true);
        ((CheckBox) filter.findViewById(R.id.harsh_acceleration)).setChecked(false);
        filter.findViewById(R.id.submit).performClick();
        // Checking and then unchecking harsh acceleration leaves only the cornering code in the
        // request.
        assertEquals(Arrays.asList("3"), activity.requestData.getViolationType());
    }

    @Test
    public void filterMatchingNothingSaysNoDataAndExportsOnlyTheHeader() throws Exception {
        // activity is null here, so submit builds the screen first.
        submit("10-01-2025", "11-01-2025", R.id.harsh_breaking);
        waitFor(() -> activity.adapter.getItemCount() > 0);
        // Reopens the filter fragment before the second submit, which looks it up by tag again.
        activity.showEditFragment();
        shadowOf(Looper.getMainLooper()).idle();
        // A later date range with no types passed to submit is expected to match nothing.
        submit("01-02-2025", "02-02-2025");
        String noData = activity.getString(R.string.No_data_found);
        waitFor(() -> noData.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(noData, ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.adapter.getItemCount());
        String xlsx = excel();
        // Only the header row is written, so the header text is present and no violation type is.
        assertTrue(xlsx.contains("Vehicle No"));
        assertFalse(xlsx.contains("Harsh"));
    }
}

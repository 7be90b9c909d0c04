/*
 * Robolectric tests for the enquiry form, the vehicle lock screen and the password change dialog,
 * run against stub servers whose recorded state is exposed as the static forms map. Each test
 * drives the UI through shared helpers: drawerItem opens a fresh home screen and picks a drawer
 * entry, open waits for a fragment by tag, and toast waits for a message. The tests then compare
 * what the stubs stored. The map entries persist across tests in the class, so tests read sizes
 * first or reset the entries they depend on.
 */
package com.renlavel.gps.tracker.forms;

import static com.renlavel.gps.tracker.forms.MaintenanceAlertTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renlavel.gps.tracker.home.HomeActivity;
import com.renlavel.gps.tracker.lock.LockActivity;
import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.sntrackerpro.gps.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    static Map<String, Object> forms;

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void servers() {
        // Keeps the stubs' shared "forms" map, which the tests read and change directly.
        forms = (Map<String, Object>) StubServers.start().get("forms");
    }

    static View open(FragmentActivity activity, String tag) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Idles the main looper once more so the fragment's view is created before requireView.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    static View drawerItem(String title, String tag) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView drawer = home.binding.navList;
        waitFor(() -> drawer.getCount() > 0);
        // Every entry whose title matches is clicked; if no title matches, nothing is clicked and
        // open then waits for the tag.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((MenuItem) drawer.getItemAtPosition(i)).getTitle().toString().equals(title)) {
                drawer.performItemClick(null, i, 0);
            }
        }
        return open(home, tag);
    }

    static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void enquiryIsSentAndAnEmptyCommentIsRefused() throws Exception {
        // The size is taken before the form is used, because the list also holds enquiries from
        // earlier tests.
        List<Object> enquiries = (List<Object>) forms.get("enquiries");
        int before = enquiries.size();
        View form = drawerItem("Enquiry", "enquiry");
        form.findViewById(R.id.btn_ok).performClick();
        // Submitting with no comment must show the prompt and record nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enquiry_input_comment), ShadowToast.getTextOfLatestToast());
        assertEquals(before, enquiries.size());

        ((Spinner) form.findViewById(R.id.enquiry_type_spinner)).setSelection(2);
        ((TextView) form.findViewById(R.id.comment_input)).setText("Two more devices");
        form.findViewById(R.id.btn_ok).performClick();
        toast(RuntimeEnvironment.getApplication().getString(R.string.enquiry_respose_string));
        // Spinner position 2 is expected to reach the stub as BILLING, with the comment unchanged.
        assertEquals(Map.of("enquiryType", "BILLING", "comment", "Two more devices"), enquiries.get(before));
    }

    /**
     * Opens the lock screen for vehicle V2 with the given lock flags passed as extras.
     */
    static LockActivity lockScreen(boolean lockFromApi, boolean lock) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class)
                .putExtra(IntentExtras.VEHICLE_ID, "V2").putExtra(IntentExtras.VEHICLE_NO, "KA02CD5678")
                .putExtra(IntentExtras.VEHICLE_TYPE, "GT06").putExtra(IntentExtras.LOCK_FROM_API, lockFromApi)
                .putExtra(IntentExtras.IS_LOCKED, lock);
        return Robolectric.buildActivity(LockActivity.class, intent).setup().get();
    }

    static void submitOtp(LockActivity lock, String otp) throws InterruptedException {
        Map<String, Object> otps = (Map<String, Object>) forms.get("otps");
        // Clearing the stored code first makes the wait below see only the OTP issued by this lock
        // request.
        otps.remove("V2");
        lock.findViewById(R.id.lock_button).performClick();
        View dialog = open(lock, "otp_dialog");
        waitFor(() -> otps.get("V2") != null);
        ((TextView) dialog.findViewById(R.id.otp_input)).setText(otp == null ? (String) otps.get("V2") : otp);
        dialog.findViewById(R.id.tv_submit_otp).performClick();
    }

    @Test
    public void lockFlipsTheStateOnlyWithTheRightOtp() throws Exception {
        // With the lock-from-API and locked flags both true, the button offers unlocking.
        assertEquals("Unlock device", ((TextView) lockScreen(true, true).findViewById(R.id.lock_button)).getText().toString());
        LockActivity lock = lockScreen(false, false);
        TextView button = lock.findViewById(R.id.lock_button);
        assertTrue(((TextView) lock.findViewById(R.id.vehicle_info_text)).getText().toString().contains("GT06"));
        assertEquals("Lock device", button.getText().toString());

        submitOtp(lock, "000000");
        toast("Invalid OTP");
        // A wrong code leaves the stored lock flag false.
        assertFalse(Prefs.isVehicleLocked("V2"));

        submitOtp(lock, null);
        waitFor(() -> Prefs.isVehicleLocked("V2"));
        assertEquals("Unlock device", button.getText().toString());
        // The right code sets the local flag, relabels the button and records LOCK for V2 at the
        // stub.
        assertEquals("LOCK", ((Map<String, Object>) forms.get("locks")).get("V2"));
    }

    static void changePassword(String oldPassword, String newPassword) throws InterruptedException {
        View dialog = drawerItem("Change password", "password");
        ((TextView) dialog.findViewById(R.id.old_password_input)).setText(oldPassword);
        ((TextView) dialog.findViewById(R.id.new_password_input)).setText(newPassword);
        dialog.findViewById(R.id.filter_report_ok).performClick();
    }

    @Test
    public void passwordChangeNeedsTheRightOldPassword() throws Exception {
        // Sets the stub's current password so the test does not depend on earlier runs.
        forms.put("password", "demo123");
        changePassword("wrong", "next456");
        toast("Old password is incorrect");
        // A wrong old password leaves the stored password unchanged.
        assertEquals("demo123", forms.get("password"));

        changePassword("demo123", "next456");
        toast(RuntimeEnvironment.getApplication().getString(R.string.password_changed));
        assertEquals("next456", forms.get("password"));
    }
}

/*
 * Drives HomeActivity's start under Robolectric. It covers fetching authorities from the servers,
 * storing them in Prefs, building the drawer from them, opening the default screen, and showing
 * announcement and subscription dialogs. Each start() builds a fresh activity and waits until
 * either the home fragment appears or a toast is shown, since a failed fetch shows only a toast.
 * Tests change the announcements and subscriptions in the shared store, and @After puts back empty
 * ones so later tests start with none. Helpers read the drawer's titles, drain started activities
 * and wait for dialog fragments by tag.
 */
package com.renlavel.gps.tracker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;

import com.renlavel.gps.tracker.driver.DriverListActivity;
import com.renlavel.gps.tracker.kmSummary.GroupSummaryKMActivity;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.vehicleList.DefaultVehicleListActivity;
import com.renlavel.gps.tracker.vehicleList.VehicleListFragment;
import com.renlavel.gps.tracker.view.EnquiryFragment;
import com.renlavel.gps.tracker.view.PasswordChangeDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Map returned by StubServers.start(), shared by every test in the class.
     */
    static Map<String, Object> store;

    @BeforeClass
    public static void servers() {
        store = StubServers.start();
    }

    @After
    public void restoreServerData() {
        // Resets both entries after each test so a dialog set up by one test cannot show up in the
        // next.
        store.put("announcements", List.of());
        store.put("subscriptions", Map.of("TRANSPORTER", List.of()));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // idleFor also moves the looper clock forward 100 ms, so tasks posted with a delay
            // become due; plain idle() runs only tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static HomeActivity start() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Either outcome ends the wait: a successful start adds home_fragment, and a failed one
        // shows a toast.
        waitFor(() -> home.fragmentManager.findFragmentByTag("home_fragment") != null || ShadowToast.getLatestToast() != null);
        return home;
    }

    static void pref(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("tracker_prefs", 0).edit().putString(key, value).commit();
    }

    static List<String> drawer(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        // navList entries are MenuItems, collected in adapter order so that tap can turn a title
        // back into a position.
        for (int i = 0; i < home.binding.navList.getCount(); i++) {
            titles.add(((MenuItem) home.binding.navList.getItemAtPosition(i)).getTitle().toString());
        }
        return titles;
    }

    static List<String> opened(HomeActivity home) {
        List<String> opened = new ArrayList<>();
        // getNextStartedActivity removes one intent per call, so this loop drains the queue;
        // intents without a component are skipped, and each call returns only the starts since the
        // previous one.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                opened.add(next.getComponent().getClassName());
            }
        }
        return opened;
    }

    /** Robolectric does not draw, so the drawer's slide is stepped here. */
    static boolean drawerOpen(HomeActivity home) {
        // waitFor calls this repeatedly, and each computeScroll moves the slide one step, so the
        // drawer counts as open or closed only once the slide has finished.
        home.drawerLayout.computeScroll();
        return home.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    static void tap(HomeActivity home, String title) {
        // The position is looked up by title, so the test does not depend on the drawer's order;
        // idle then runs the work the click posted.
        home.binding.navList.performItemClick(null, drawer(home).indexOf(title), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog(HomeActivity home, String tag) throws InterruptedException {
        waitFor(() -> home.fragmentManager.findFragmentByTag(tag) != null);
        // Waits for the DialogFragment under the tag, then returns the AlertDialog it shows.
        return (AlertDialog) ((DialogFragment) home.fragmentManager.findFragmentByTag(tag)).getDialog();
    }

    static String message(AlertDialog dialog) {
        // android.R.id.message is the TextView that holds an AlertDialog's message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void authoritiesAreFetchedOnceStoredAndDecideTheDrawer() throws Exception {
        HomeActivity home = start();
        // The server's authorities are stored as a set, and with them the drawer gets the seven
        // items below.
        assertEquals(Set.of("ROLE_TRANSPORTER", "TICKET_RAISE_AUTHORITY", "TRANSPORTER_SERVICE_ENQUIRY_CREATE_AUTORITY"), Prefs.getAuthorities());
        assertTrue(home.fragmentManager.findFragmentByTag("home_fragment") instanceof VehicleListFragment);
        assertEquals(List.of("Drivers", "KM summary", "Travel summary", "Enquiry", "Raise ticket", "Subscription due date", "Change password"), drawer(home));

        // The next /authorities request would fail, yet the restart below still works, and the
        // reply is still waiting under "next /authorities", so the stored authorities were used
        // instead of fetching again. Removing it also keeps it from affecting later tests.
        StubServers.answerNext("/authorities", 500, "{}");
        start();
        assertTrue(store.remove("next /authorities") != null);
    }

    @Test
    public void storedNoAccessAuthorityHidesItsItem() throws Exception {
        // NO_ACCESS authorities remove their items: a client barred from settings and drivers
        // keeps only "Answer tickets", and the settings menu item is hidden.
        Prefs.setAuthorities(Set.of("ROLE_CLIENT", "SETTING_NO_ACCESS", "DRIVER_NO_ACCESS"));
        HomeActivity home = start();
        assertEquals(List.of("Answer tickets"), drawer(home));
        assertFalse(home.settings.isVisible());
    }

    @Test
    public void failedAuthorityFetchShowsTheErrorAndOpensNothing() throws Exception {
        // The failure toast comes from the 500 body; nothing is stored, no home fragment is added
        // and no other screen is started.
        StubServers.answerNext("/authorities", 500, "{\"code\":500}");
        HomeActivity home = start();
        assertEquals("Some error occurred", ShadowToast.getTextOfLatestToast());
        assertNull(Prefs.getAuthorities());
        assertNull(home.fragmentManager.findFragmentByTag("home_fragment"));
        assertEquals(List.of(), opened(home));
    }

    @Test
    public void defaultScreenComesFromPrefs() throws Exception {
        Prefs.setAuthorities(Set.of("ROLE_TRANSPORTER"));
        // Each default_activity value opens its screen on top of home, and "home" opens nothing
        // extra; in every case the home fragment is still added.
        Map<String, Class<?>> screens = Map.of("vehicleList", DefaultVehicleListActivity.class, "liveMap", LiveMapActivity.class);
        for (String value : List.of("vehicleList", "liveMap", "home")) {
            pref("default_activity", value);
            HomeActivity home = start();
            assertEquals(screens.containsKey(value) ? List.of(screens.get(value).getName()) : List.of(), opened(home));
            assertTrue(home.fragmentManager.findFragmentByTag("home_fragment") instanceof VehicleListFragment);
        }
    }

    @Test
    public void hamburgerOpensTheDrawerBackClosesItAndItemsOpenTheirTargets() throws Exception {
        Prefs.setAuthorities(Set.of("ROLE_TRANSPORTER", "TRANSPORTER_SERVICE_ENQUIRY_CREATE_AUTORITY"));
        HomeActivity home = start();
        // Drains the starts from launch so the asserts below see only what the taps open.
        opened(home);
        // The navigation button is found as an ImageButton child of the toolbar and clicked.
        for (int i = 0; i < home.binding.appBar.toolbar.getChildCount(); i++) {
            View child = home.binding.appBar.toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        waitFor(() -> drawerOpen(home));
        // With the drawer open, back closes the drawer instead of finishing the activity.
        home.onBackPressed();
        waitFor(() -> !drawerOpen(home));
        assertFalse(home.isFinishing());

        tap(home, "Drivers");
        assertEquals(List.of(DriverListActivity.class.getName()), opened(home));
        tap(home, "KM summary");
        assertEquals(List.of(GroupSummaryKMActivity.class.getName()), opened(home));
        tap(home, "Enquiry");
        assertTrue(home.fragmentManager.findFragmentByTag("enquiry") instanceof EnquiryFragment);
        tap(home, "Change password");
        assertTrue(home.fragmentManager.findFragmentByTag("password") instanceof PasswordChangeDialog);

        // With the drawer closed and only dialogs added, back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void unseenAnnouncementsOpenAndClosingOneMarksItSeen() throws Exception {
        Prefs.setAuthorities(Set.of("ROLE_TRANSPORTER"));
        // A0 is already seen, so only A1 is shown, and closing its dialog adds A1 to the seen set.
        Prefs.setSeenAnnouncementIds(Set.of("A0"));
        store.put("announcements", List.of(Map.of("id", "A0", "message", "Old news"), Map.of("id", "A1", "message", "Road closed")));
        HomeActivity home = start();
        AlertDialog dialog = dialog(home, "announcement dialog");
        assertEquals("Road closed", message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Set.of("A0", "A1"), Prefs.getSeenAnnouncementIds());

        // On the second start A1 is seen and A2 is new, so A2 is shown, and only one announcement
        // dialog fragment is added.
        store.put("announcements", List.of(Map.of("id", "A1", "message", "Road closed"), Map.of("id", "A2", "message", "New route")));
        HomeActivity again = start();
        assertEquals("New route", message(dialog(again, "announcement dialog")));
        assertEquals(1, again.fragmentManager.getFragments().stream().filter(f -> "announcement dialog".equals(f.getTag())).count());
    }

    @Test
    public void transporterSeesSubscriptionsAndAClosedOneCannotBeDismissed() throws Exception {
        Prefs.setAuthorities(Set.of("ROLE_TRANSPORTER"));
        // user_type picks which list of the subscriptions map is read; here it is the TRANSPORTER
        // list.
        pref("user_type", "TRANSPORTER");
        store.put("subscriptions", Map.of("TRANSPORTER", List.of(Map.of("message", "Renew by June", "applicationClosed", false))));
        AlertDialog open = dialog(start(), "fragment_maintenance");
        // The shown message ends with a newline after the subscription's text.
        assertEquals("Renew by June\n", message(open));
        open.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(open.isShowing());

        // With applicationClosed true, the dialog cannot be cancelled, its positive button is
        // hidden, and back leaves it showing.
        store.put("subscriptions", Map.of("TRANSPORTER", List.of(Map.of("message", "Expired", "applicationClosed", true))));
        HomeActivity home = start();
        AlertDialog closed = dialog(home, "fragment_maintenance");
        assertFalse(((DialogFragment) home.fragmentManager.findFragmentByTag("fragment_maintenance")).isCancelable());
        assertEquals(View.GONE, closed.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        closed.onBackPressed();
        assertTrue(closed.isShowing());
    }

    @Test
    public void updateCheckRunsOnlyBehindTheRemoteFlag() throws Exception {
        Prefs.setAuthorities(Set.of("ROLE_TRANSPORTER"));
        // Reads the private appUpdateManager field of BaseHomeActivity by reflection; null means
        // the update check was not started.
        java.lang.reflect.Field manager = BaseHomeActivity.class.getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        assertNull(manager.get(start()));
        // Setting the Remote Config default sntrackerpro_update to true turns the check on for the
        // next start.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(Map.of("sntrackerpro_update", true));
        assertNotNull(manager.get(start()));
    }
}

/*
 * Starts HomeActivity against the servers' vehicle data and checks the list it shows. It polls
 * until StartApp.rows counts three rows in the decor view, gathers the text of every TextView, and
 * expects each vehicle number to appear except V4's.
 */
package com.renlavel.gps.tracker.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renlavel.gps.tracker.stub.StartApp;
import com.renlavel.gps.tracker.stub.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
  static Map<String, Object> store;

  @BeforeClass
  public static void servers() {
    store = StubServers.start();
  }

  @Test
  public void homeListsTheServersVehicles() throws Exception {
    View decor = Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView();
    // Polls for up to about ten seconds, running main-looper tasks between sleeps, until three
    // rows are present.
    for (int i = 0; i < 100 && StartApp.rows(decor) < 3; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    assertEquals(3, StartApp.rows(decor));
    List<TextView> views = new ArrayList<>();
    StartApp.collect(decor, TextView.class, views);
    StringBuilder shown = new StringBuilder();
    for (TextView view : views) {
      shown.append(view.getText()).append('\n');
    }
    for (Map<String, Object> vehicle : StubServers.list(store, "vehicles")) {
      // Comparing booleans checks both ways: every vehicle except V4 must be shown, and V4 must
      // not be.
      assertEquals(!vehicle.get("vehicleId").equals("V4"), shown.toString().contains((String) vehicle.get("vehicleNo")));
    }
  }
}

/*
 * Feeds push messages to AppMessagingService and checks the notifications, the spoken text and the
 * parking alarm screen through Robolectric shadows. deliver builds a service, wraps a JSON payload
 * carrying the given type number under the "message" key, and calls onMessageReceived directly.
 * posted then reads every notification the NotificationManager holds. Preferences under
 * "tracker_prefs" decide whether anything is shown and map a vehicle number to its id, and the
 * StubServers store holds the vehicle data the alarm screen changes.
 */
package com.renlavel.gps.tracker.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.renlavel.gps.tracker.home.HomeActivity;
import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.view.ParkingAlarmActivity;
import com.sntrackerpro.gps.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
  /**
   * Map returned by StubServers.start(); the last test reads and edits the first vehicle in it.
   */
  static Map<String, Object> store;

  @BeforeClass
  public static void servers() {
    store = StubServers.start();
  }

  private AppMessagingService deliver(int type) {
    // A new service is built on every call, so a test that delivers twice gets two instances that
    // both post to the same NotificationManager.
    AppMessagingService service = Robolectric.buildService(AppMessagingService.class).create().get();
    Bundle bundle = new Bundle();
    // type picks the kind of alert, and the other fields fill the text; for type 1 this yields
    // title "KA01AB1234" and text "Overspeed 92.MG Road".
    bundle.putString("message", "{\"type\":" + type + ",\"vehicleNo\":\"KA01AB1234\",\"overSpeed\":\"92\",\"address\":\"MG Road\"}");
    service.onMessageReceived(new RemoteMessage(bundle));
    return service;
  }

  private List<Notification> posted() {
    Context app = RuntimeEnvironment.getApplication();
    // The shadow lists every notification posted during the test, so get(0) is the first one
    // delivered.
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  @Test
  public void overspeedGivesNotificationAndSpeech() {
    AppMessagingService service = deliver(1);
    Notification notification = posted().get(0);
    assertEquals("KA01AB1234", notification.extras.getString(Notification.EXTRA_TITLE));
    // The text is the "Overspeed " label, the overSpeed value and a full stop, then the address.
    // The spoken text below drops the address and puts the vehicle number in front.
    assertEquals("Overspeed 92.MG Road", notification.extras.getString(Notification.EXTRA_TEXT));
    assertEquals("23811", notification.getChannelId());
    assertEquals("KA01AB1234Overspeed 92.", shadowOf(service.textToSpeech).getLastSpokenText());
    service.onDestroy();
    // onDestroy must shut down the service's textToSpeech.
    assertTrue(shadowOf(service.textToSpeech).isShutdown());
  }

  @Test
  public void everyAlertOpensTheAppWhenTapped() throws Exception {
    deliver(1);
    deliver(2);
    for (Notification notification : posted()) {
      // send() fires each notification's PendingIntent; alerts of type 1 and type 2 must both
      // start HomeActivity.
      notification.contentIntent.send();
      assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void panicUsesPanicChannel() {
    deliver(6);
    // Type 6 posts on a different channel id from the overspeed alert's.
    assertEquals("238119", posted().get(0).getChannelId());
  }

  @Test
  public void parkedNotificationOpensAlarmScreen() {
    // Maps the vehicle number to id V1 so the alarm intent can carry the id as well as the number.
    RuntimeEnvironment.getApplication().getSharedPreferences("tracker_prefs", 0).edit().putString("vehicle_list", "{\"KA01AB1234\":\"V1\"}").commit();
    deliver(11);
    // The parking alarm rides on fullScreenIntent, not contentIntent; getSavedIntent unwraps the
    // PendingIntent to the Intent it wraps.
    Intent intent = shadowOf(posted().get(0).fullScreenIntent).getSavedIntent();
    assertEquals(ParkingAlarmActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("KA01AB1234", intent.getStringExtra(IntentExtras.VEHICLE_NUMBER));
    assertEquals("V1", intent.getStringExtra(IntentExtras.VEHICLE_ID));
  }

  @Test
  public void notificationsOffGivesNothing() {
    // With the "notification" preference false, a delivered alert posts nothing and speaks
    // nothing.
    RuntimeEnvironment.getApplication().getSharedPreferences("tracker_prefs", 0).edit().putBoolean("notification", false).commit();
    AppMessagingService service = deliver(1);
    assertTrue(posted().isEmpty());
    assertEquals(null, shadowOf(service.textToSpeech).getLastSpokenText());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void alarmExitSendsWhereAndFinishes() throws Exception {
    // Marks the first vehicle as parked so that pressing exit on the alarm screen is expected to
    // set it back to false.
    Map<String, Object> meta = (Map<String, Object>) StubServers.list(store, "vehicles").get(0).get("terminalPacketMeta");
    meta.put("parked", true);
    // Gives ShadowMediaPlayer a MediaInfo for every data source so the activity's media player can
    // be prepared under Robolectric.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingAlarmActivity.class).putExtra(IntentExtras.VEHICLE_NUMBER, "KA01AB1234");
    ParkingAlarmActivity activity = Robolectric.buildActivity(ParkingAlarmActivity.class, intent).setup().get();
    assertEquals("KA01AB1234", ((TextView) activity.findViewById(R.id.tv_parking_vehicle_no)).getText().toString());
    activity.findViewById(R.id.btn_exit).performClick();
    // Exit finishes the activity at once, but the server update comes later, so the loop below
    // polls for up to about ten seconds.
    assertTrue(activity.isFinishing());
    for (int i = 0; i < 100 && !Boolean.FALSE.equals(meta.get("parked")); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    assertEquals(false, meta.get("parked"));
  }
}

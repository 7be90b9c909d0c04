/*
 * Receives Firebase data messages and turns each one's JSON "message" payload into a localized
 * alert that can be spoken aloud and posted as a notification, or, for two types, opened as an
 * activity. onMessageReceived copies the user's alert, ringtone and speech preferences into
 * fields, parses the payload with Gson and passes it to handleNotification. handleNotification
 * picks a message and icon for each NotificationType and then routes to showAlertNotification,
 * launchOrNotify or notifyParked. The text-to-speech engine is created in onCreate, and
 * applyLocale runs once the engine reports success; applyLocale also rebuilds the localized
 * context used for every string lookup. Subclasses supply the three intents that these alerts
 * open.
 */
package com.renlavel.gps.tracker.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.enums.NotificationType;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.model.NotificationData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "MyFirebaseMsgService";

  /**
   * Starts as the base context; applyLocale replaces it with a configuration context for the
   * chosen language, and every message string in handleNotification is read through it.
   */
  Context context;
  /**
   * Created in onCreate and shut down in onDestroy; its language is set only after initialization
   * succeeds.
   */
  TextToSpeech textToSpeech;
  /**
   * Copied from Prefs at the start of every onMessageReceived, so each message is handled with the
   * settings current when it arrived.
   */
  boolean alertEnabled, ringtoneEnabled, speechEnabled;
  /**
   * Holds texts that arrive while the engine is still speaking. A concurrent queue is used because
   * items are added during message handling and removed from the utterance-completion callback.
   */
  Queue<String> speechQueue;
  Locale locale;
  /**
   * Every speak call passes the same utterance id. The old completion listener set in applyLocale
   * is called only for utterances that carry an id.
   */
  HashMap<String, String> speechParams;
  /**
   * Holds the last language applied, so handleNotification can compare it with Prefs and detect a
   * language change.
   */
  String languageCode;
  /**
   * These three fields are rewritten by configureAlerts before each alert notification and then
   * read while that notification's channel is built.
   */
  AudioAttributes audioAttributes = null;
  long[] vibrationPattern = null;
  boolean vibrationEnabled = false;

  /**
   * Sets the shared audio and vibration fields for the next alert channel. Audio attributes are
   * built only on API 26 and above, where channels exist, and stay null otherwise. In Android's
   * vibration pattern the values alternate between a pause and a vibration in milliseconds,
   * starting with a pause: 100 ms wait, 200 ms buzz, 300 ms wait, and so on.
   */
  private void configureAlerts(boolean audio, boolean vibration) {
    if (audio && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      audioAttributes = new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .build();
    } else {
      audioAttributes = null;
    }

    if (vibration) {
      vibrationEnabled = true;
      vibrationPattern = new long[]{
          100, 200, 300, 400, 500, 400, 300, 200, 400
      };
    } else {
      vibrationEnabled = false;
      vibrationPattern = null;
    }
  }


  @Override
  public void onCreate() {
    super.onCreate();

    speechQueue = new ConcurrentLinkedQueue<>();
    speechParams = new HashMap<>();
    speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "id");
    context = getBaseContext();

    // Engine setup is asynchronous. If it fails, applyLocale is not run and languageCode stays
    // null; the check in handleNotification then sees a mismatch on the first message and calls
    // applyLocale at that point.
    textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
      @Override
      public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
          // set locale and other....
          applyLocale();

        }
      }
    });
  }

  @Override
  public void onDestroy() {
    textToSpeech.shutdown();
    super.onDestroy();
  }


  /**
   * Posts a high-priority notification whose full-screen intent opens screenIntent. launchOrNotify
   * and notifyParked use it on API levels above O instead of starting the activity directly.
   */
  private void showNotification(String title, Intent screenIntent, String id, NotificationData data) {

    // Request code 0 with FLAG_UPDATE_CURRENT means a later call for an equal intent reuses the
    // existing PendingIntent and replaces its extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, screenIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    final NotificationCompat.Builder notification = new NotificationCompat.Builder(this, id)
        .setSmallIcon(R.drawable.notification_icon)
        .setContentTitle(title)
        .setAutoCancel(true)
        .setWhen(data.getNotiTime())
        // high priority
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alerttone))
        .setFullScreenIntent(pendingIntent, true);

    // A channel's sound and vibration are fixed when it is first created. Creating it again with
    // the same id does not change them, so later edits here do not reach installed channels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String channelName = "parkingAlert";
      NotificationChannel notificationChannel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_HIGH);
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.RED);
      long[] pattern = new long[]{
          100, 200, 300, 400, 500, 400, 300, 200, 400
      };

      notificationChannel.setVibrationPattern(pattern);
      // Uses whatever audioAttributes the most recent configureAlerts call left, which is null if
      // no alert notification has been shown yet.
      notificationChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alerttone), audioAttributes);

      notificationManager.createNotificationChannel(notificationChannel);


    }
    Notification mNotification = notification.build();


    // A random id gives each notification its own slot, so a new alert does not replace an earlier
    // one.
    notificationManager.notify(new Random().nextInt(), mNotification);

  }

  /**
   * The body text reads message first, then address.
   */
  private void showAlertNotification(int icon, String message, boolean isPanic, String address, String vehicleNo, NotificationData data, CharSequence channelName) {
    Intent openMainIntent = createDefaultIntent();
    openMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, openMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    Uri soundUri = null;
    String channelId;

    // Panic is checked first and always gets the alert tone with vibration, whatever the
    // preferences. For example, ringtone on and alert off gives the default notification sound, no
    // vibration and channel 238115. Each combination needs its own channel id because a channel's
    // sound cannot change after it is created.
    if (isPanic) {
      soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alerttone);
      configureAlerts(true, true);
      channelId = "238119";
    } else if (ringtoneEnabled && alertEnabled) {
      soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      configureAlerts(true, true);
      channelId = "23811";
    } else if (ringtoneEnabled) {
      soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      configureAlerts(true, false);
      channelId = "238115";
    } else if (alertEnabled) {
      configureAlerts(false, true);
      channelId = "238116";
    } else {
      configureAlerts(false, false);
      channelId = "238114";
    }

    // Create notification
    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
    bigText.bigText(message);
    bigText.bigText(address);
    NotificationCompat.Builder notification = new NotificationCompat.Builder(this, channelId)
        .setSmallIcon(icon)
        .setContentTitle(vehicleNo)
        .setContentText(message + address)
        .setWhen(data.getNotiTime())
        .setAutoCancel(true)
        .setSound(soundUri)
        .setContentIntent(pendingIntent)
        .setStyle(bigText);
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // The channel is created with IMPORTANCE_DEFAULT, unlike the high-importance channel in
    // showNotification.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.RED);
      notificationChannel.enableVibration(vibrationEnabled);
      notificationChannel.setSound(soundUri, audioAttributes);
      notificationChannel.setVibrationPattern(vibrationPattern);

      notification.setChannelId(channelId);
      notificationManager.createNotificationChannel(notificationChannel);
    }

    // Build notification and issues it with notification manager.
    Notification mNotification = notification.build();

    // Will display the notification in the notification bar
    notificationManager.notify(new Random().nextInt() + 1, mNotification);


  }

  /**
   * Reads the language from Prefs, makes it the JVM default locale and rebuilds the string
   * context. On API 17 and above a new configuration context replaces the context field; older
   * versions update the shared Resources in place. It then registers the completion listener that
   * plays queued speech and sets the engine's language. Because it re-registers the listener,
   * calling it again is harmless.
   */
  private void applyLocale() {

    languageCode = Prefs.getLanguage();
    locale = new Locale(languageCode);
    Locale.setDefault(locale);

    Resources resources = getApplicationContext().getResources();

    Configuration configuration = resources.getConfiguration();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.setLocale(locale);
      context = context.createConfigurationContext(configuration);
    } else {
      configuration.locale = locale;
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    textToSpeech.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
      @Override
      public void onUtteranceCompleted(String utteranceId) {

        // After each utterance, the next queued text is spoken with QUEUE_FLUSH. If the queue is
        // empty or speech has been turned off, the queue is cleared so stale texts are not spoken
        // later.
        if (speechQueue != null && speechQueue.size() > 0 && speechEnabled) {
          textToSpeech.speak(speechQueue.poll(), TextToSpeech.QUEUE_FLUSH, speechParams);
        } else {
          speechQueue.clear();
        }

      }
    });

    textToSpeech.setLanguage(locale);

  }

  /**
   * Up to API O the vehicle activity starts immediately; above that, a full-screen notification on
   * channel "78922" opens the same intent.
   */
  private void launchOrNotify(String vehicleNo, NotificationData data) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
      startActivity(createVehicleIntent(vehicleNo));

    } else {
      showNotification(vehicleNo, createVehicleIntent(vehicleNo), "78922", data);
    }
  }

  private void handleNotification(String address, NotificationData notification) {

    String vehicleNo = notification.getVehicleNo();
    int icon;
    String channelName = this.getString(R.string.app_name);

    NotificationType notificationType = NotificationType.findByType(notification.getType());
    Log.d("notification Type",""+notificationType);
    String message;
    boolean isPanic = false;

    // Reapplies the locale when the language preference has changed since the last apply, so
    // message strings and speech follow the new language.
    if (!Prefs.getLanguage().equals(languageCode) && textToSpeech != null) {
      applyLocale();
    }

    // Each case sets both message and icon. The HOOTER case returns early, so no speech and no
    // alert notification follow. PARKED has no case of its own: it takes the payload message and
    // app icon from default, and then goes to notifyParked below.
    switch (notificationType) {
      case SMOKING:
        message = context.getResources().getString(R.string.smoking);
        icon=R.drawable.smoking_icon;
        break;
      case PHONE_USAGE:
        message = context.getResources().getString(R.string.using_phone);
        icon=R.drawable.phone_use_icon;
        break;
      case YAWNING:
        message = context.getResources().getString(R.string.yawing);
        icon=R.drawable.yawning_icon;
        break;
      case DISTRACTION:
        message = context.getResources().getString(R.string.distracted);
        icon=R.drawable.distracted_icon;
        break;
      case DROWSINESS:
        message = context.getResources().getString(R.string.drowsy);
        icon=R.drawable.drowsiness_icon;
        break;
      case GEO_FENCE_OUT:
        icon = R.drawable.geofence_out;
        message = notification.getMessage();

        break;
      case GEO_FENCE_IN:
        icon = R.drawable.geofence_in;
        message = notification.getMessage();
        break;
      case IDLE_NOTIFICATION:
        icon = R.drawable.report_idle;
        message = context.getResources().getString(R.string.ntf_vehicle_idle);

        break;
      case ACCHANGE_NOTIFICATION:
        icon = R.drawable.fan_on;
         // The match is case-sensitive: a payload message containing "OFF" selects the off text,
         // while anything else, including "off", selects the on text.
         if(notification.getMessage().contains("OFF")) {
           message = context.getResources().getString(R.string.ntf_vehicle_ac_off);
         }else{
           message = context.getResources().getString(R.string.ntf_vehicle_ac_on);
         }

        break;

      case OVERSPEED_NOTIFICAION:
        icon = R.drawable.report_overspeed;
        // Produces the resource text, a space, the value of getOverSpeed and a period, for example
        // "<text> 80." when the value is 80.
        message = context.getResources().getString(R.string.ntf_vehicle_overSpeed) + " " + notification.getOverSpeed() + ".";
        break;
      case PANIC:
        message = context.getResources().getString(R.string.ntf_vehicle_panic);
        isPanic = true;
        icon = R.drawable.panic_notiication;
        break;

      case IGNITION_ON_NOTIFICATION:
        icon = R.drawable.started_vehicle;
        message = context.getResources().getString(R.string.ntf_vehicle_started) + " !";
        break;

      case IGNITION_OFF_NOTIFICATION:
        icon = R.drawable.stopped_vehicle;
        message = context.getResources().getString(R.string.ntf_vehicle_stop) + "!";
        break;

      case BATTERY_DISCONNECTION_HOOTER:
        launchOrNotify(vehicleNo, notification);
        return;

      case BATTERY_DISCONNECTION:
        icon = R.drawable.battery_disconnected_noti;
        message = context.getResources().getString(R.string.ntf_vehicle_Btry_disCo);
        break;

      case DRIVER_ABSENCE:
        message = context.getResources().getString(R.string.driver_absent);
        icon=R.drawable.smoking_icon;
        break;

      default:
        message = notification.getMessage();

        icon = R.mipmap.appicon;
    }

    // The spoken text is the vehicle number joined directly to the message with no separator. If
    // the engine is busy, the text waits in speechQueue until the completion listener plays it.
    if (textToSpeech != null && speechEnabled) {
      if (!textToSpeech.isSpeaking()) {
        textToSpeech.speak(vehicleNo + message, TextToSpeech.QUEUE_FLUSH, speechParams);
      } else {
        speechQueue.add(vehicleNo + message);
      }
    }

    if (notificationType != NotificationType.PARKED) {
      showAlertNotification(icon, message, isPanic, address, vehicleNo, notification, channelName);
    } else {
      notifyParked(vehicleNo, notification);
    }
  }

  /**
   * Same routing as launchOrNotify, but it uses the parked intent and channel "7892".
   */
  private void notifyParked(String vehicleNo, NotificationData notification) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
      startActivity(createParkedIntent(vehicleNo));

    } else {
      showNotification(vehicleNo, createParkedIntent(vehicleNo), "7892", notification);
    }
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // These flags must be read before handleNotification, because both the speech check and the
    // channel choice in showAlertNotification depend on them.
    alertEnabled = Prefs.isAlertEnabled();
    ringtoneEnabled = Prefs.isRingtoneEnabled();
    speechEnabled = Prefs.isSpeechEnabled();

    Log.d(TAG, "From: " + remoteMessage.getFrom());

    Map<String, String> data = remoteMessage.getData();
    Gson gson = new Gson();

    String message = data.get("message");
    Log.d(TAG, "message: " + message);

    // parse message
    if (message != null && Prefs.isNotificationEnabled()) {
      NotificationData notification = gson.fromJson(message, NotificationData.class);


      // the address is passed on only for types below 6
      handleNotification(notification.getType() < 6 ? notification.getAddress() : "", notification);
    }

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null) {
      Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
  }

  /**
   * Returned intent is opened for the battery-disconnection hooter type.
   */
  public abstract Intent createVehicleIntent(String vehicleNo);

  /**
   * Returned intent becomes the content intent of every alert notification, with
   * FLAG_ACTIVITY_CLEAR_TOP added.
   */
  public abstract Intent createDefaultIntent();

  /**
   * Returned intent is opened for the parked type.
   */
  public abstract Intent createParkedIntent(String vehicleNo);
}

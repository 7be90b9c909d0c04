/*
 * A full-screen parking-violation alarm: the layout shows the vehicle number, a ripple animation
 * runs and a sound loops each time the activity resumes. The speaker button toggles the sound and
 * ripple and keeps the screen open. View and Exit both stop the alarm and post a sensor alert for
 * the vehicle. View then also starts the subclass's intent, and both finish the activity. The
 * MediaPlayer is created in onCreate, replaced when unmuting and released in onDestroy.
 */
package com.renlavel.gps.tracker.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;
import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.SensorDTO;
import com.renlavel.gps.tracker.sensor.SensorAlertListener;
import com.renlavel.gps.tracker.sensor.SensorAlertPresenter;
import com.renlavel.gps.tracker.utils.IntentExtras;

/**
 * Subclasses supply only the destination of the View button through createViewIntent.
 */
public abstract class ParkingViolationActivity extends BaseActivity implements SensorAlertListener, View.OnClickListener {
    public ImageButton speakerButton;
    public ImageButton exitButton;
    public ImageButton viewButton;
    public RippleBackground speakerRipple;
    public TextView vehicleNoText;
    private String vehicleNo;
    /**
     * It gets this activity as listener, and its replies reach onApiResponse, which ignores them.
     */
    public SensorAlertPresenter alertClient;
    private MediaPlayer player;
    private boolean speakerMuted = false;

    @Override
    public void onApiResponse(ApiResponseModel response, ApiError error) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_violatiion_layout);
        // getStringExtra returns null when the extra is absent, so the alert and label then carry
        // null.
        vehicleNo = getIntent().getStringExtra(IntentExtras.VEHICLE_NUMBER);
        player = MediaPlayer.create(this, R.raw.police);
        alertClient = new SensorAlertPresenter(this);
        speakerRipple = findViewById(R.id.speaker_bg);
        vehicleNoText = findViewById(R.id.tv_parking_vehicle_no);
        speakerButton = findViewById(R.id.btn_speaker);
        exitButton = findViewById(R.id.btn_exit);
        viewButton = findViewById(R.id.btn_view);
        speakerButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        viewButton.setOnClickListener(this);
    }

    public abstract Intent createViewIntent();

    /**
     * Each alert has fixed values: parked false, medium "Android", notification type "WHERE", for
     * the vehicle from the intent.
     */
    public void sendSensorAlert() {
        SensorDTO dto = new SensorDTO();
        dto.setVehicleNo(vehicleNo);
        dto.setParked(false);
        dto.setMedium("Android");
        dto.setNotificationType("WHERE");
        alertClient.sendAlert(dto);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.start();
        speakerRipple.startRippleAnimation();
        // Looping is set after start but still applies to the playback already running.
        player.setLooping(true);
        vehicleNoText.setText(vehicleNo);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown, so its native resources are freed
        // when the screen goes.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_view:
                player.stop();
                speakerRipple.stopRippleAnimation();
                sendSensorAlert();
                Intent intent = createViewIntent();
                startActivity(intent);
                break;
            case R.id.btn_exit:
                player.stop();
                speakerRipple.stopRippleAnimation();
                sendSensorAlert();
                break;
            case R.id.btn_speaker:
                // speakerMuted is true while the sound is muted. A stopped MediaPlayer must be
                // prepared again before it can start, so a new one is created instead.
                if (speakerMuted) {
                    player.release();
                    player = MediaPlayer.create(this, R.raw.police);
                    player.start();
                    player.setLooping(true);
                    speakerRipple.startRippleAnimation();
                    speakerButton.setBackground(getResources().getDrawable(R.drawable.speaker_icon));
                    speakerMuted = false;
                } else {
                    player.stop();
                    speakerRipple.stopRippleAnimation();
                    speakerButton.setBackground(getResources().getDrawable(R.drawable.speaker_disable_icon));
                    speakerMuted = true;
                }
                // return skips the finish() below, so muting or unmuting leaves the alarm screen
                // open.
                return;
            default:
                return;
        }
        // Only reached from View and Exit, which use break instead of return.
        finish();
    }
}

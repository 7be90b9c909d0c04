/*
 * Base for the app's activities that turns failed API calls into toasts, opens system screens for
 * dialing, document creation and sharing, and restarts the app after clearing Prefs. showApiError
 * reads the server's error model when the ApiError has no cause, and otherwise picks a message
 * from the exception type. Codes 401 and 208, and 209 while a user is logged in, end in
 * restartApp. Permission requests go out through registerPermissionListener and come back through
 * onRequestPermissionsResult, both via PermissionUtil. Subclasses must call super.onCreate before
 * using fragmentManager or progressDialog, which stay null until then.
 */
package com.renlavel.gps.tracker.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.f.LocationCallback;
import com.renlavel.gps.tracker.utils.AppUtils;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.LoadingDialog;
import com.renlavel.gps.tracker.utils.PermissionUtil;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.model.APIErrorModel;
import com.renlavel.gps.tracker.model.ApiFieldError;
import com.renlavel.gps.tracker.model.DriverData;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Shared base: builds fragmentManager and progressDialog in onCreate, maps API errors to toasts,
 * and implements sharing for LocationCallback.
 */
public abstract class BaseActivity extends AppCompatActivity implements LocationCallback {

    public FragmentManager fragmentManager;
    public LoadingDialog progressDialog;

    /**
     * The listener is handed to PermissionUtil before the request goes out. The answer returns
     * through onRequestPermissionsResult below, which passes on only the request code and the
     * grant results.
     */
    public void registerPermissionListener(PermissionUtil.PermissionListener permissionListener) {
        PermissionUtil.setListener(permissionListener);
        PermissionUtil.requestPermissions(this);
    }

    /**
     * Opens the system create-document picker with the suggested file name. The MIME type is
     * "application/" plus the extension, so "pdf" gives "application/pdf". The chosen location
     * comes back to onActivityResult with request code 200.
     */
    public void createDocument(String fileName, String extension) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/" + extension);
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(intent, 200);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getBaseUrl() {
        if (Prefs.usePrimaryBaseUrl()) {
            return IntentExtras.PRIMARY_BASE_URL;
        } else {
            return IntentExtras.SECONDARY_BASE_URL;
        }
    }

    public void showApiError(ApiError error) {
        Toast toast;
        if (error.getCause() == null) {

            APIErrorModel apiErrorModel = error.getErrorModel();
            switch (apiErrorModel.getCode()) {
                case 100:
                case 110:
                    toast = Toast.makeText(this, getResources().getString(R.string.No_data_found), Toast.LENGTH_LONG);
                    break;
                // For 400, the field messages are joined with no separator, so "A" and "B" give
                // "AB", and shown as a short toast. The break then still reaches the generic long
                // toast at the end, so two toasts appear.
                case 400:
                    if (apiErrorModel.getErrors() != null && apiErrorModel.getErrors().size() > 0) {
                        String fieldMessages = "";
                        for (ApiFieldError item :
                                apiErrorModel.getErrors()) {
                            fieldMessages += item.getMessage();
                        }
                        Toast.makeText(this, fieldMessages, Toast.LENGTH_SHORT).show();
                    }
                    toast = Toast.makeText(this, getResources().getString(R.string.Some_error_occurred), Toast.LENGTH_LONG);
                    break;
                // 401 and 208 show their toast here and return, which skips the shared show at the
                // end, after restartApp has cleared Prefs and relaunched.
                case 401:
                    toast = Toast.makeText(this, getResources().getString(R.string.Please_login_again), Toast.LENGTH_LONG);
                    toast.show();
                    restartApp();
                    return;
                // 209 always shows the credentials message but restarts only when Prefs says a
                // user is logged in; with no one logged in, only the toast appears.
                case 209:
                    Toast.makeText(this, getResources().getString(R.string.Incorrect_Username_or_Password), Toast.LENGTH_LONG).show();
                    if (Prefs.isLoggedIn()) {
                        restartApp();
                    }
                    return;
                case 208:
                    toast = Toast.makeText(this, getResources().getString(R.string.Please_login_again), Toast.LENGTH_LONG);
                    toast.show();
                    restartApp();
                    return;
                // 403 and 406 show the server's own message text as a short toast.
                case 403:
                case 406:
                    toast = Toast.makeText(this, apiErrorModel.getMessage(), Toast.LENGTH_SHORT);

                    break;
                default:
                    toast = Toast.makeText(this, getResources()
                            .getString(R.string.Some_error_occurred), Toast.LENGTH_LONG);

                    break;
            }
        } else {
            // With a cause there is no parsed response, so the exception type picks the message: a
            // timeout, no connection or unknown host, or no route to host.
            if (error.getCause() instanceof SocketTimeoutException) {

                toast = Toast.makeText(this, getResources().
                        getString(R.string.Unable_to_connect_Please_try_again_after_some_time), Toast.LENGTH_LONG);

            } else if (error.getCause() instanceof ConnectException || error.getCause() instanceof UnknownHostException) {
                toast = Toast.makeText(this, getResources().
                        getString(R.string.Please_check_your_internet_connection), Toast.LENGTH_LONG);
            } else if (error.getCause() instanceof NoRouteToHostException) {

                toast = Toast.makeText(this, getResources().
                                getString(R.string.Unable_to_connect_Please_try_again),
                        Toast.LENGTH_LONG);

            } else {

                // Any other cause is logged, and its raw message is shown after an "error: "
                // prefix.
                AppUtils.logError(error.getMessage());

                toast = Toast.makeText(this, "error: " + error.getMessage(),
                        Toast.LENGTH_LONG);

            }
        }

        toast.show();

    }

    /**
     * Restart the App. this will clear the prefs data
     */
    public void restartApp() {
        // Prefs is cleared before relaunching, so the new instance finds no stored authorities and
        // BaseHomeActivity.onCreate fetches them again.
        Prefs.clear();
        Intent launchIntent = getPackageManager()
                .getLaunchIntentForPackage(
                        getApplicationContext().getPackageName());
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so Back cannot
        // return to the screens used before the restart; finish then ends this one.
        launchIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchIntent);
        finish();
    }

    /**
     * A null or empty number gives the no-number toast, and any exception while starting the
     * dialer gives the permission toast. A successful start returns with no toast. ACTION_DIAL
     * only opens the dialer with the number filled in.
     */
    public void dialPhone(CharSequence phoneNumber) {
        String message;
        if (!TextUtils.isEmpty(phoneNumber)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                return;
            } catch (Exception e) {
                message = getResources().getString(R.string.Please_provide_Phone_call_permission_from_Settings);
            }
        } else {
            message = getResources().getString(R.string.No_phone_number_added);
        }

        Toast.makeText(this,
                message,
                Toast.LENGTH_LONG).show();

    }

    /**
     * ContextUtils.wrap is applied first and ViewPumpContextWrapper around it, so ViewPump
     * inflates views from the ContextUtils-wrapped context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(ContextUtils.wrap(base)));
    }

    /**
     * setSupportActionBar must run first, because getSupportActionBar is null until a toolbar is
     * set. The navigation click finishes this activity instead of using up-navigation.
     */
    public void setupBackToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_action);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        progressDialog = new LoadingDialog(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // super is not called, and the permissions array is dropped; PermissionUtil gets only the
        // request code and the grant results.
        PermissionUtil.handlePermissionResult(requestCode, grantResults);
    }

    /**
     * Builds a plain-text share message from the store link, the vehicle number, one line per
     * driver and the location, then adds either a fixed map link or a live-track link. Driver
     * names are joined with no space, so first name "A" and last name "B" with an empty phone give
     * "AB: NA". Any exception ends the method with no chooser shown.
     */
    @Override
    public void shareVehicleLocation(long seconds, String vehicleNo, List<DriverData> driverDataList, String location, String signature, double lat, double lng) {
        try {
            AppUtils.logShare(seconds, vehicleNo);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String message = "https://play.google.com/store/apps/details?id=com.example.gps" +
                    "\nVehicle No: " + vehicleNo;
            for (DriverData driverData :
                    driverDataList) {
                String phoneNo = driverData.getPhoneNo();
                if (TextUtils.isEmpty(phoneNo)) {
                    phoneNo = "NA";
                }
                message += "\n" + driverData.getFirstName() + driverData.getLastName() + ": " + phoneNo;
            }
            message += "\nLocation: " + location;

            // seconds 0 shares a static map point at lat,lng. Any other value makes a live-track
            // link that is valid for that many seconds from now.
            if (seconds == 0) {
                message += "\nmap: http://maps.google.com/maps?q=loc:" +
                        lat + "," + lng;

            } else {

                message += "\nLive Track: ";
                // Key is "signature,expiry", with expiry in epoch seconds, e.g. signature "abc",
                // now 1000 and seconds 3600 give "abc,4600". It is Base64 on one line, URL-encoded
                // so that "+", "/" and "=" reach the server intact.
                String key = signature + "," + ((System.currentTimeMillis() / 1000) + seconds);
                byte[] bytes = key.getBytes("UTF-8");
                String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
                message += "http://live.tracker.example/gps/share?key=" + URLEncoder.encode(encoded, "UTF-8");
            }
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(sendIntent, "Share With"));
        } catch (Exception e) {

        }
    }
}

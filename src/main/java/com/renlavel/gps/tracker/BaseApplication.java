/*
 * Sets up process-wide services once when the application starts. onCreate creates preferences,
 * applies Remote Config defaults and starts a fetch, opens the Realm instance and installs a
 * default-font interceptor. The Realm and analytics handles are static fields, so other classes
 * read them through the class, and they are null until onCreate has assigned them. The density
 * helpers are static and do not depend on this lifecycle.
 */
package com.renlavel.gps.tracker;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import io.github.inflationx.viewpump.ViewPump;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.utils.AppLogger;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.utils.RealmSetup;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {
    public static Realm realm;

    public static FirebaseAnalytics analytics;

    /**
     * Returns the installed version name with every letter and hyphen stripped, e.g. "1.4.2-beta"
     * becomes "1.4.2". If the package lookup throws, it returns an empty string.
     */
    private String getAppVersionName() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version = version.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }


    public static int getDisplayDensityDpi(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }

    /**
     * Scales the screen density by a fixed factor and truncates the result, e.g. 480 dpi gives
     * (int) 100.03 = 100. The large variant gives 150 at the same density.
     */
    public static int getDensityScaledSmall(WindowManager windowManager) {
        return (int) (0.2084 * getDisplayDensityDpi(windowManager));
    }

    public static int getDensityScaledLarge(WindowManager windowManager) {
        return (int) (0.3125 * getDisplayDensityDpi(windowManager));
    }

    private void configureRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        remoteConfig.setConfigSettings(builder.build());


        // These are the defaults served until a fetch is activated: the update flag is false, the
        // current version is this build's version, and a store link is set. The keys are a fixed
        // lowercased prefix plus "_update" and "_version".
        HashMap<String, Object> defaultConfig = new HashMap<>();
        String packageName = "sntrackerpro".toLowerCase();
        String remoteUpdateKey = packageName + "_update";
        String remoteCurrentVersionKey = packageName + "_version";
        defaultConfig.put(remoteUpdateKey, false);
        defaultConfig.put(remoteCurrentVersionKey, getAppVersionName());
        defaultConfig.put("force_update_store_url_android", "https://play.google.com/store/apps/details?id=com.renlavel.gps.tracker&hl=en");
        remoteConfig.setDefaults(defaultConfig);

        // Developer mode was switched off just above, so this picks the 12-hour value of 43200
        // seconds.
        long cacheExpiration = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : 12 * 3600; // 12 hours in seconds.

        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Fetched values replace the defaults only on a successful fetch. On
                        // failure the defaults stay in effect.
                        if (task.isSuccessful()) {
                            AppLogger.log("remote config is fetched.");
                            remoteConfig.activateFetched();
                        }
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Prefs instance is discarded, so only its constructor's effects matter. It runs
        // before the remote config and Realm setup.
        new Prefs(this);
        configureRemoteConfig();
        realm = new RealmSetup(this).getRealm();
        ViewPump.Builder viewPumpBuilder = ViewPump.builder();
        // Calligraphy gives inflated text views the default Roboto font unless they set the
        // fontPath attribute. ViewPump.init must run before layouts inflate for this to take
        // effect.
        viewPumpBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/roboto_regular.ttf").setFontAttrId(R.attr.fontPath).build()));

        ViewPump.init(viewPumpBuilder.build());

        analytics = FirebaseAnalytics.getInstance(this);

    }
}

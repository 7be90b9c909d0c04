// Stand-in for Firebase Remote Config (FirebaseRemoteConfig): answers from the app's defaults; fetch completes at once.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) { this.settings = settings; }

    public void setDefaults(Map<String, Object> defaults) { this.defaults.putAll(defaults); }

    public Info getInfo() { return new Info(); }

    /**
     * Completes at once without fetching anything, and activateFetched still reports true.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) { return Tasks.forResult(null); }

    public boolean activateFetched() { return true; }

    /**
     * Only "true" in any case counts here; the library also reads "1", "yes" or "on" as true.
     */
    public boolean getBoolean(String key) { return Boolean.parseBoolean(String.valueOf(defaults.get(key))); }

    public class Info {
        public FirebaseRemoteConfigSettings getConfigSettings() { return settings; }
    }
}

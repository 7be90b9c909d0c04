// Stand-in for Firebase Remote Config (FirebaseRemoteConfig): answers from the app's defaults; fetch completes at once.
package c.d.b.g;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().a();

    public static FirebaseRemoteConfig f() { return INSTANCE; }

    public void g(FirebaseRemoteConfigSettings settings) { this.settings = settings; }

    public void h(Map<String, Object> defaults) { this.defaults.putAll(defaults); }

    public Info e() { return new Info(); }

    public Task<Void> b(long cacheExpirationSeconds) { return Tasks.forResult(null); }

    public boolean a() { return true; }

    public boolean c(String key) { return Boolean.parseBoolean(String.valueOf(defaults.get(key))); }

    public class Info {
        public FirebaseRemoteConfigSettings a() { return settings; }
    }
}

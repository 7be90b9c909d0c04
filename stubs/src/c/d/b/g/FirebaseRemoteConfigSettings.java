// Stand-in for Firebase Remote Config (FirebaseRemoteConfigSettings).
package c.d.b.g;

public class FirebaseRemoteConfigSettings {
    private final boolean developerMode;

    private FirebaseRemoteConfigSettings(boolean developerMode) { this.developerMode = developerMode; }

    public boolean a() { return developerMode; }

    public static class Builder {
        private boolean developerMode;

        public Builder b(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        public FirebaseRemoteConfigSettings a() { return new FirebaseRemoteConfigSettings(developerMode); }
    }
}

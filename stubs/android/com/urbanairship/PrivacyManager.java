// Stand-in for the Airship SDK (not served by the registry): the Airship features the app enabled, kept locally.
package com.urbanairship;

public class PrivacyManager {

    public enum Feature {
        IN_APP_AUTOMATION
    }

    private static final String KEY_PREFIX = "privacy.enabled.";

    private final PreferenceStore store;

    public PrivacyManager(PreferenceStore store) {
        this.store = store;
    }

    public void enable(Feature... features) {
        for (Feature feature : features) {
            store.putBoolean(KEY_PREFIX + feature.name(), true);
        }
    }

    public boolean isEnabled(Feature feature) {
        return store.getBoolean(KEY_PREFIX + feature.name(), false);
    }
}

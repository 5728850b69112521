// Stand-in for the Airship SDK (not served by the registry): the Airship features the app enabled, kept locally.
package com.urbanairship

class PrivacyManager(private val store: PreferenceStore) {

    enum class Feature {
        IN_APP_AUTOMATION,
    }

    fun enable(vararg features: Feature) {
        features.forEach { store.putBoolean(KEY_PREFIX + it.name, true) }
    }

    fun isEnabled(feature: Feature): Boolean = store.getBoolean(KEY_PREFIX + feature.name, false)

    private companion object {
        const val KEY_PREFIX = "privacy.enabled."
    }
}

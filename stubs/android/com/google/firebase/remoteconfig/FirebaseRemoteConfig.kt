// Stand-in for Firebase Remote Config (not served by the registry): answers the in-app defaults; there are no server values.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The app's defaults (setDefaultsAsync) are the only values. fetchAndActivate() succeeds with
 * false: the fetch finds no server values, so nothing new is activated. No real-time update ever
 * arrives, so update listeners are never called.
 */
class FirebaseRemoteConfig private constructor() {

    private val defaults = LinkedHashMap<String, String>()

    /** Fetch settings do not matter: nothing is fetched. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** Replaces the defaults; each value is kept in its string form (null values are skipped). */
    fun setDefaultsAsync(defaults: Map<String, Any?>): Task<Void?> {
        synchronized(this.defaults) {
            this.defaults.clear()
            defaults.forEach { (key, value) -> if (value != null) this.defaults[key] = value.toString() }
        }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    /** Every key with a value: here, the defaults. */
    fun getAll(): Map<String, FirebaseRemoteConfigValue> =
        synchronized(defaults) { defaults.mapValues { StandInConfigValue(it.value) } }

    /** The default of the key, or the static default (empty: false, 0, "") when it has none. */
    fun getValue(key: String): FirebaseRemoteConfigValue =
        StandInConfigValue(synchronized(defaults) { defaults[key] } ?: "")

    /** false when the value is not a boolean. */
    fun getBoolean(key: String): Boolean = runCatching { getValue(key).asBoolean() }.getOrDefault(false)

    /** 0 when the value is not a number. */
    fun getLong(key: String): Long = runCatching { getValue(key).asLong() }.getOrDefault(0L)

    fun getString(key: String): String = getValue(key).asString()

    /** No update will come: the listener is not called. */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) {
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

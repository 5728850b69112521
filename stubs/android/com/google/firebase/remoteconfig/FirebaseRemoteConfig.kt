// Stand-in for Firebase Remote Config (not served by the registry): answers the in-app defaults, over which the values published in the system property `remoteconfig.values` are fetched.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The app's defaults (setDefaultsAsync), over which come the "server" values: the system property
 * `remoteconfig.values` (`key=value,key=value`), read at each fetch, stands for what the console
 * publishes. fetchAndActivate() succeeds with true when it activates published values, with false
 * when there are none. No real-time update ever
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

    private val active = LinkedHashMap<String, String>()

    fun fetchAndActivate(): Task<Boolean> {
        val published = System.getProperty("remoteconfig.values").orEmpty().split(',')
            .map { it.split('=', limit = 2) }.filter { it.size == 2 && it[0].isNotBlank() }
            .associate { it[0].trim() to it[1].trim() }
        synchronized(defaults) {
            active.clear()
            active.putAll(published)
        }
        return Tasks.forResult(published.isNotEmpty())
    }

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    /** Every key with a value: the defaults and the activated values. */
    fun getAll(): Map<String, FirebaseRemoteConfigValue> =
        synchronized(defaults) { (defaults + active).mapValues { StandInConfigValue(it.value) } }

    /** The activated value of the key, else its default, else the static default (empty: false, 0, "") when it has none. */
    fun getValue(key: String): FirebaseRemoteConfigValue =
        StandInConfigValue(synchronized(defaults) { active[key] ?: defaults[key] } ?: "")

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

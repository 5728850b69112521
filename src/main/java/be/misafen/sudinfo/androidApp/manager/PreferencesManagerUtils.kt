/*
 * Wraps Android SharedPreferences with typed get, put, remove and clear helpers, each addressed by
 * a preferences file name and a key. Every helper goes through getPreferences, which asks the
 * Context for the file on each call or, when keepAlive is true, caches it in sPreferences by name.
 * The shorter overloads fill in keepAlive as false and a default value, then delegate to the
 * longest form. Writes use apply, so memory is updated at once and the disk write happens
 * asynchronously.
 */
package be.misafen.sudinfo.androidApp.manager

import android.content.Context
import android.content.SharedPreferences

/**
 * Utils class for preferences.
 */
object PreferencesManagerUtils {

    /**
     * Holds SharedPreferences per file name, filled only on keepAlive lookups. Nothing here ever
     * removes an entry, and it is a plain HashMap with no synchronization.
     */
    private val sPreferences = HashMap<String, SharedPreferences>()

    private fun getPreferences(context: Context, prefs: String): SharedPreferences {
        return getPreferences(context = context, prefs = prefs, keepAlive = false)
    }
    private fun getPreferences(
        context: Context,
        prefs: String,
        keepAlive: Boolean
    ): SharedPreferences {
        // With keepAlive, the first lookup for a name stores the instance and later lookups return
        // it from the map. Without it, the Context is asked every time.
        return if (keepAlive) {
            if (!sPreferences.containsKey(prefs)) {
                sPreferences[prefs] =
                    context.getSharedPreferences(prefs, Context.MODE_PRIVATE)
            }
            // This cannot be null because the branch above stored the entry if it was missing.
            sPreferences[prefs]!!
        } else {
            context.getSharedPreferences(prefs, Context.MODE_PRIVATE)
        }
    }

    fun clear(context: Context, preference: String) {
        // Removes every key in the named file, not just one.
        getPreferences(context = context, prefs = preference).edit().clear().apply()
    }

    fun contains(context: Context, preference: String, key: String): Boolean {
        return getPreferences(context, preference).contains(key)
    }

    /* SETTER */

    fun putValue(context: Context, preference: String, key: String, value: Any) {
        putValue(context, preference, key, false, value)
    }

    /**
     * Chooses the typed put by the runtime type of value. A null stores a null string, which
     * SharedPreferences treats as removing the key. Any other type is skipped and nothing is
     * written: for example, a Double 1.5 is not a Float, so it is never stored.
     */
    private fun putValue(
        context: Context,
        preference: String,
        key: String,
        keepAlive: Boolean,
        value: Any?
    ) {
        if (value == null) {
            getPreferences(context, preference, keepAlive).edit().putString(key, null).apply()
        } else if (value is Boolean) {
            getPreferences(context, preference, keepAlive).edit().putBoolean(key, value).apply()
        } else if (value is Int) {
            getPreferences(context, preference, keepAlive).edit().putInt(key, value).apply()
        } else if (value is Long) {
            getPreferences(context, preference, keepAlive).edit().putLong(key, value).apply()
        } else if (value is Float) {
            getPreferences(context, preference, keepAlive).edit().putFloat(key, value).apply()
        } else if (value is String) {
            getPreferences(context, preference, keepAlive).edit().putString(key, value).apply()
        }
    }

    /* REMOVER */

    fun remove(context: Context, preference: String, key: String?) {
        getPreferences(context = context, prefs = preference).edit().remove(key).apply()
    }

    /* GETTERS */

    fun getAll(context: Context, preference: String): Map<String, *> {
        // Values keep their stored types, so callers must cast each one.
        return getPreferences(context, preference).all
    }

    fun getBoolean(
        context: Context,
        preference: String,
        key: String
    ): Boolean {
        // A missing key reads as false.
        return getBoolean(context, preference, key, false)
    }

    fun getBoolean(
        context: Context,
        preference: String,
        key: String,
        bDefault: Boolean
    ): Boolean {
        return getBoolean(context, preference, key, false, bDefault)
    }

    fun getBoolean(
        context: Context,
        preference: String,
        key: String,
        keepAlive: Boolean,
        bDefault: Boolean
    ): Boolean {
        return getPreferences(context, preference, keepAlive).getBoolean(key, bDefault)
    }

    fun getInt(
        context: Context,
        preference: String,
        key: String
    ): Int {
        // A missing key reads as 0.
        return getInt(context, preference, key, false, 0)
    }

    fun getInt(
        context: Context,
        preference: String,
        key: String,
        iDefault: Int
    ): Int {
        return getInt(context, preference, key, false, iDefault)
    }

    fun getInt(
        context: Context,
        preference: String,
        key: String,
        keepAlive: Boolean,
        iDefault: Int
    ): Int {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return getPreferences(context, preference, keepAlive).getInt(key, iDefault)
    }

    fun getLong(
        context: Context,
        preference: String,
        key: String
    ): Long {
        // A missing key reads as 0L.
        return getLong(context, preference, key, false, 0L)
    }

    fun getLong(
        context: Context,
        preference: String,
        key: String,
        lDefault: Long
    ): Long {
        return getLong(context, preference, key, false, lDefault)
    }

    fun getLong(
        context: Context,
        preference: String,
        key: String,
        keepAlive: Boolean,
        lDefault: Long
    ): Long {
        return getPreferences(context, preference, keepAlive).getLong(key, lDefault)
    }

    fun getFloat(
        context: Context,
        preference: String,
        key: String
    ): Float {
        // A missing key reads as 0f.
        return getFloat(context, preference, key, false, 0f)
    }

    fun getFloat(
        context: Context,
        preference: String,
        key: String,
        fDefault: Int
    ): Float {
        // Takes an Int default and widens it, so a default of 15 reads as 15.0f.
        return getFloat(context, preference, key, false, fDefault.toFloat())
    }

    fun getFloat(
        context: Context,
        preference: String,
        key: String,
        keepAlive: Boolean,
        fDefault: Float
    ): Float {
        return getPreferences(context, preference, keepAlive).getFloat(key, fDefault)
    }

    fun getString(
        context: Context,
        preference: String,
        key: String
    ): String? {
        // Returns null when the key is absent, since the default passed is null.
        return getString(context, preference, key, false, null)
    }

    fun getString(
        context: Context,
        preference: String,
        key: String,
        sDefault: String
    ): String? {
        return getString(context, preference, key, false, sDefault)
    }

    fun getString(
        context: Context,
        preference: String,
        key: String,
        keepAlive: Boolean,
        sDefault: String?
    ): String? {
        return getPreferences(context, preference, keepAlive).getString(key, sDefault)
    }
}

/*
 * The id lives in its own preferences file under one key; a read that finds nothing makes a random
 * UUID, saves it with apply and returns it.
 */
package be.misafen.library.core.device

import android.content.Context

import java.util.UUID

/**
 * Keeps the anonymous id in SharedPreferences.
 */
class DeviceUtils(context: Context) : DeviceUtilsInterface {

    private val preferences = context.applicationContext
        .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Synchronized so two first calls can't each make and store a different id.
     */
    @Synchronized
    override fun getAnonymousUUID(): String =
        preferences.getString(KEY_ANONYMOUS_UUID, null)
            ?: UUID.randomUUID().toString().also {
                preferences.edit().putString(KEY_ANONYMOUS_UUID, it).apply()
            }

    @Synchronized
    override fun resetAnonymousUUID() {
        preferences.edit().remove(KEY_ANONYMOUS_UUID).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "library_device"
        const val KEY_ANONYMOUS_UUID = "anonymousUUID"
    }
}

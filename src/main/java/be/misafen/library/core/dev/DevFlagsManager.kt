package be.misafen.library.core.dev

import android.content.Context

/**
 * Keeps the developer switches in SharedPreferences: a flag has its default value until the
 * developer mode screen sets it, and then stays as set across launches.
 */
class DevFlagsManager(context: Context) {

    private val preferences = context.applicationContext
        .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isEnabled(flag: DevFlagInterface): Boolean = preferences.getBoolean(flag.key, flag.defaultValue)

    fun updateFlag(flag: DevFlagInterface, enabled: Boolean) {
        preferences.edit().putBoolean(flag.key, enabled).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "library_dev_flags"
    }
}

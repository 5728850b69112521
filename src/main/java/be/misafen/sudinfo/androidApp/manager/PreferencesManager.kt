/*
 * Reads and writes the user's typography size as an Int in the prefs_user shared-preferences file,
 * through PreferencesManagerUtils.
 */
package be.misafen.sudinfo.androidApp.manager

import android.content.Context

/**
 * Utils class for preferences.
 */
object PreferencesManager {
    const val DEFAULT_FONT_SIZE = 15f

    /**
     * Returns 15 when no size has been saved, taken from DEFAULT_FONT_SIZE cut to an Int.
     */
    fun getPrefUserTypographySize(context: Context): Int {
        return PreferencesManagerUtils.getInt(
            context,
            PREFERENCES__USER,
            PREF_KEY__USER__TYPOGRAPHY_SIZE,
            DEFAULT_FONT_SIZE.toInt()
        )
    }

    fun setPrefUserTypographySize(context: Context, value: Int) {
        PreferencesManagerUtils.putValue(
            context,
            PREFERENCES__USER,
            PREF_KEY__USER__TYPOGRAPHY_SIZE,
            value
        )
    }
}

private const val PREFERENCES__USER: String = "prefs_user"

/**
 * Resolves to prefs_user_typoSize, so the key carries its file name as a prefix.
 */
private const val PREF_KEY__USER__TYPOGRAPHY_SIZE = PREFERENCES__USER +"_typoSize"

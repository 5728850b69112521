/*
 * Keeps push settings in one private shared-preferences file. A serialized push list is stored
 * under a fixed key, and each tag name is stored as its own boolean. All writes go through
 * apply(), which commits them asynchronously.
 */
package be.misafen.sudinfo.androidApp.logic.pushs

import android.content.Context
import android.content.SharedPreferences

object PrefPushTags {
    private const val PREF_NAME = "pref_push_tags"
    private const val KEY_PUSHS_LIST = "pushs_list"

    fun savePushsList(pushs: String, context: Context) {
        // An empty string is never written, so passing an empty list cannot clear a list that was
        // saved before.
        if (pushs.isNotEmpty()) {
            getPrefs(context).edit().putString(KEY_PUSHS_LIST, pushs).apply()
        }
    }

    fun getPushsList(context: Context) = getPrefs(context).getString(KEY_PUSHS_LIST, "")

    fun addTag(context: Context, tag: String) {
        // Blank tag names are ignored, so whitespace never becomes a preference key.
        if (tag.isBlank()) {
            return
        }
        getPrefs(context).edit().putBoolean(tag, true).apply()
    }

    fun removeTag(context: Context, tag: String) {
        if (tag.isBlank()) {
            return
        }
        getPrefs(context).edit().putBoolean(tag, false).apply()
    }

    /**
     * A tag that was never stored reads as false.
     */
    fun containsTag(context: Context, tag: String) = getPrefs(context).getBoolean(tag, false)

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
}

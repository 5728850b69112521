package be.misafen.sudinfo.androidApp.logic.analytics

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import be.misafen.library.editorial.entity.Section

/**
 * Cxense audience data of this device: the page views it records and the user segments used for
 * ad targeting (Google Ad Manager) and for the Ultimedia video player. Everything is kept on the
 * device, and only when the user consented to Cxense.
 */
class CxenseManager {

    private var preferences: SharedPreferences? = null

    /** Whether the user gave consent; without it no page is recorded and no segment is handed out. */
    var hasConsent: Boolean = false
        private set

    /** The last page view recorded: its url, and the section it belongs to when there is one. */
    var lastPageUrl: String? = null
        private set
    var lastPageSection: Section? = null
        private set

    fun initialize(context: Context, hasConsent: Boolean) {
        preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        this.hasConsent = hasConsent
        if (!hasConsent) preferences?.edit()?.remove(KEY_SEGMENTS)?.apply()
    }

    /** Records a page view of [url]; [section] is the section page shown, null for an article. */
    fun loadAnalyse(url: String, section: Section?) {
        if (!hasConsent) return
        lastPageUrl = url
        lastPageSection = section
        val pageViews = (preferences?.getInt(KEY_PAGE_VIEWS, 0) ?: 0) + 1
        preferences?.edit()?.putInt(KEY_PAGE_VIEWS, pageViews)?.apply()
        Log.d(TAG, "page view $url")
    }

    /** The user's segment ids, empty without consent or before any segment was received. */
    fun loadSegments(): List<String> {
        if (!hasConsent) return emptyList()
        return preferences?.getString(KEY_SEGMENTS, null)
            ?.split(SEPARATOR)
            ?.filter { it.isNotBlank() }
            ?: emptyList()
    }

    /** Keeps the segment ids received for this user. */
    fun saveSegments(segments: List<String>) {
        preferences?.edit()?.putString(KEY_SEGMENTS, segments.joinToString(SEPARATOR))?.apply()
    }

    /** The segments as the Ultimedia player takes them: comma-separated, "" when there are none. */
    fun giveMeSegmentForUltimedia(): String = loadSegments().joinToString(SEPARATOR)

    private companion object {
        const val TAG = "CxenseManager"
        const val PREFS_NAME = "cxense"
        const val KEY_SEGMENTS = "segments"
        const val KEY_PAGE_VIEWS = "page_views"
        const val SEPARATOR = ","
    }
}

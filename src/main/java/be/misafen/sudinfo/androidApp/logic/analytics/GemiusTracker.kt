/*
 * Reports page views through GemiusHelper.trackPage for a fixed set of newspaper and editorial
 * events. The page path is read from the parameter map that Tracker builds.
 */
package be.misafen.sudinfo.androidApp.logic.analytics

import android.content.Context

import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.newspapers.analytics.FirebaseEvent
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.helper.GemiusHelper

class GemiusTracker(private val context: Context): AnalyticsTracker {
    override fun track(event: EventInterface, parameters: Map<String, Any>) {
        // The when has no else branch, so any event outside this list, including other
        // FirebaseEvent values, is silently ignored. Two different FirebaseEvent types are used,
        // so the editorial ones are fully qualified.
        when (event) {
            FirebaseEvent.NEWSPAPERS,
            FirebaseEvent.NEWSPAPER_BUY,
            FirebaseEvent.NEWSPAPERS_PURCHASES,
            FirebaseEvent.NEWSPAPER_DETAIL,
            FirebaseEvent.NEWSPAPER_DELETE,
            FirebaseEvent.NEWSPAPER_DOWNLOAD,
            FirebaseEvent.NEWSPAPER_SUPPLEMENTS,
            FirebaseEvent.NEWSPAPER_DETAIL_ARTICLE,
            be.misafen.library.editorial.analytics.FirebaseEvent.SECTION,
            be.misafen.library.editorial.analytics.FirebaseEvent.ARTICLE -> {
                // A missing path, or a value that is not a String such as the number 3, yields
                // null, and then no page is tracked.
                val path = parameters["path"] as? String
                if (path != null) GemiusHelper.trackPage(context, path)
            }
        }
    }
}

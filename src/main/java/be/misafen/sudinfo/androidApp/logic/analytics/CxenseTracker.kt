package be.misafen.sudinfo.androidApp.logic.analytics

import android.content.Context

import be.misafen.library.core.analytics.EventInterface

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * Records in Cxense the screens that do not report their page views themselves: any event that
 * carries a "path". Articles and sections call CxenseManager.loadAnalyse directly, so their
 * events are left out here.
 */
class CxenseTracker(context: Context) : AnalyticsTracker, DIAware {

    override val di by closestDI(context)

    private val cxenseManager: CxenseManager by instance()

    override fun track(event: EventInterface, parameters: Map<String, Any>) {
        when (event) {
            be.misafen.library.editorial.analytics.FirebaseEvent.ARTICLE,
            be.misafen.library.editorial.analytics.FirebaseEvent.SECTION -> return
            else -> {
                val path = parameters["path"] as? String ?: return
                cxenseManager.loadAnalyse(path, null)
            }
        }
    }
}

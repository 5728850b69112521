package be.misafen.sudinfo.androidApp.logic.didomi.sdk

import android.app.Application
import android.content.Context

import be.misafen.sudinfo.androidApp.logic.analytics.PianoAnalyticsTracker
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.IDidomi
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor

import io.piano.android.analytics.Configuration
import io.piano.android.analytics.PianoAnalytics

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * Piano Analytics (AT Internet vendor): on the first make, its tracker joins the app's Tracker so
 * the Piano events reach the SDK.
 */
class PianoAnalyticsDidomiImpl(
    private val application: Application,
) : IDidomi, DIAware {

    override val di by closestDI(application)

    private val analyticsTracker by instance<Tracker>()

    override var instantiated: Boolean = false

    override val vendor = Vendor.ATINTERNET

    override val isRequired: Boolean = true

    override fun make(context: Context, hasConsent: Boolean) {
        if (!instantiated) {
            // The site and collection domain belong to the Piano account, not to the app's sources.
            val pianoAnalytics = PianoAnalytics.init(context, Configuration.Builder().build())
            analyticsTracker.add(PianoAnalyticsTracker(context, pianoAnalytics))
            instantiated = true
        }
    }

    override fun manageConsentState(newState: Boolean) {
    }
}

/*
 * Gemius vendor hook for the consent layer. On the first make call it initializes the Gemius
 * helper, sets Gemius user tracking from the consent DidomiManager stores for this vendor, and
 * registers a GemiusTracker with the shared analytics Tracker. Later calls to manageConsentState
 * can turn tracking on or off at any time.
 */
package be.misafen.sudinfo.androidApp.logic.didomi.sdk

import android.content.Context

import be.misafen.sudinfo.androidApp.logic.analytics.GemiusTracker
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.IDidomi
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.helper.GemiusHelper

import com.gemius.sdk.Config

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class GemiusDidomiImpl(context: Context): IDidomi, DIAware {

    override var instantiated = false

    override val di by closestDI(context)
    private val didomiManager: DidomiManager by instance()
    private val analyticsTracker: Tracker by instance()

    override val vendor = Vendor.GEMIUS
    override val isRequired = true

    override fun make(context: Context, hasConsent: Boolean) {
        // The instantiated flag makes repeat make calls do nothing, so the helper is not
        // re-initialized and no second tracker is added.
        if (!instantiated) {
            GemiusHelper.init(context)
            // Consent here is read from DidomiManager for Vendor.GEMIUS, not taken from the
            // hasConsent argument.
            manageConsentState(didomiManager.hasConsent(vendor))
            analyticsTracker.add(GemiusTracker(context))
            instantiated = true
        }
    }

    override fun manageConsentState(newState: Boolean) {
        Config.setUserTrackingEnabled(newState)
    }
}

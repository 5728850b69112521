/*
 * Initialises the injected Cxense manager once, with the consent flag, and adds a Cxense tracker
 * to the shared analytics tracker. The same injected manager is handed out to callers through
 * giveMeCxenseManager.
 */
package be.misafen.sudinfo.androidApp.logic.didomi.sdk

import android.content.Context

import be.misafen.sudinfo.androidApp.logic.analytics.CxenseManager
import be.misafen.sudinfo.androidApp.logic.analytics.CxenseTracker
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.IDidomi
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class CxenseDidomiImpl(
    context: Context,
) : IDidomi, DIAware {
    override val di by closestDI(context)

    private val analyticsTracker by instance<Tracker>()

    private val cXenseManager by instance<CxenseManager>()

    override var instantiated: Boolean = false

    override val vendor: Vendor = Vendor.GOOGLE

    override val isRequired: Boolean = true

    override fun make(
        context: Context,
        hasConsent: Boolean,
    ) {
        // Later calls do nothing, so the consent value from the first call is the one passed to
        // initialize.
        if (!instantiated) {
            cXenseManager.initialize(context, hasConsent)
            analyticsTracker.add(CxenseTracker(context))
            instantiated = true
        }
    }

    /**
     * Returns the injected instance even before make has initialised it.
     */
    fun giveMeCxenseManager(): CxenseManager {
        return cXenseManager
    }

    override fun manageConsentState(newState: Boolean) {
    }
}

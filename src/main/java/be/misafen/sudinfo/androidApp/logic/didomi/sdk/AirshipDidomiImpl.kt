/*
 * Starts the Airship push SDK once, on the first call to make. That call takes off with the
 * application, logs the channel id, initialises the injected push manager with the consent flag
 * and adds an Airship tracker to the shared analytics tracker. Screen tracking can also take off
 * on its own, so it does not depend on make having run.
 */
package be.misafen.sudinfo.androidApp.logic.didomi.sdk

import android.app.Application
import android.content.Context
import android.util.Log

import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.logic.analytics.AirshipTracker
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.IDidomi
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor

import com.urbanairship.UAirship

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class AirshipDidomiImpl(
    private val application: Application,
) : IDidomi, DIAware {

    override val di by closestDI(application)

    /**
     * Resolved lazily from the closest DI container on first use.
     */
    private val pushManager by instance<IPushManager>()

    private val analyticsTracker by instance<Tracker>()

    override var instantiated: Boolean = false

    override val vendor = Vendor.AIRSHIP

    override val isRequired: Boolean = true

    override fun make(
        context: Context,
        hasConsent: Boolean,
    ) {
        // This guard limits take-off and tracker registration to one run; without it, each call
        // would add another AirshipTracker.
        if (!instantiated) {
            UAirship.takeOff(application)
            Log.d("airship", "Channel ID: ${UAirship.shared().channel.id}")
            pushManager.init(hasConsent)
            analyticsTracker.add(AirshipTracker(context))
            instantiated = true
        }
    }

    fun trackScreen(screen: String) {
        // Takes off here when isTakingOff reports false, so a screen can be tracked before make
        // runs.
        if (!UAirship.isTakingOff()) {
            UAirship.takeOff(application)
        }
        UAirship.shared().analytics.trackScreen(screen)
    }

    override fun manageConsentState(newState: Boolean) {
    }
}

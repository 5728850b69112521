/*
 * Acts as an AnalyticsTracker sink that Tracker can dispatch to. Its track only writes the event
 * name and parameters to the debug log, and the DEBUG_ENABLED constant keeps even that off. The
 * injected managers are resolved lazily from the closest DI container of the given context.
 */
package be.misafen.sudinfo.androidApp.logic.analytics

import android.content.Context

import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager

import com.google.firebase.analytics.FirebaseAnalytics

import io.didomi.sdk.Log

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class FirebaseTracker(context: Context) : AnalyticsTracker, DIAware {

    override val di by closestDI(context)

    private val userManager: UserManager by instance()
    private val didomiManager: DidomiManager by instance()

    /**
     * getInstance returns the process-wide FirebaseAnalytics singleton for this context.
     */
    private val firebaseAnalytics : FirebaseAnalytics = FirebaseAnalytics.getInstance(context)


    override fun track(event: EventInterface, parameters: Map<String, Any>) {
        log("${event.eventName} --- $parameters")
    }


    /**
     * Because this is a compile-time false, log never reaches Log.d unless the constant is
     * changed.
     */
    companion object { private const val DEBUG_ENABLED = false }
    private fun log(tag: String) { if (DEBUG_ENABLED) Log.d(tag) }

}

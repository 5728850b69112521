/*
 * Contract for the push service. init and updateUserProperties take the user's consent flag. The
 * other methods track screens, set thematic subscriptions and enable state, register a status
 * callback, and send attributes, tag groups and events.
 */
package be.misafen.sudinfo.androidApp.domain.interfaces

import android.app.Application
import be.misafen.sudinfo.androidApp.domain.entity.ModelEvent

interface IPushManager {
    fun init(
        hasConsent: Boolean
    )

    /**
     * When no consent is passed, the default of false is used.
     */
    fun updateUserProperties(hasConsent: Boolean = false)

    fun trackScreen(screen: String, application: Application)
    fun saveFuncFromSNotificationStatusListener(theFunc: (Boolean) -> Unit)
    fun setThematicsPushs(subscriptions: HashMap<String, Boolean>)
    fun isPushEnabled(): Boolean
    /**
     * The two enable methods set the push flag in separate places, so callers may need to call
     * both to keep them in step.
     */
    fun enablePushsInAirship(enable: Boolean)
    fun enablePushsInShared(enable: Boolean)

    fun sendPaymentConfirmationAttributes(attributes: Map<String, String>)
    fun sendDisplayedPaymentFormAttributes(attributes: Map<String, String>)
    fun sendContactAttributes(attributes: Map<String, String>)
    fun sendContactTagGroups(tags: Map<String, String>)
    fun sendCustomEvent(modelEvent: ModelEvent)
}

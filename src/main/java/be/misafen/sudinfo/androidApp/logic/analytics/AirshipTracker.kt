package be.misafen.sudinfo.androidApp.logic.analytics

import android.content.Context

import be.misafen.library.core.analytics.EventInterface
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * Sends the Airship events (editorial and user ones) to the Airship contact as tags: the event
 * name is the tag group, each parameter value a tag, or the event name itself when the event has
 * no parameter. Every other event is ignored.
 */
class AirshipTracker(context: Context) : AnalyticsTracker, DIAware {

    override val di by closestDI(context)

    private val pushManager: IPushManager by instance()

    override fun track(event: EventInterface, parameters: Map<String, Any>) {
        if (event !is be.misafen.library.editorial.analytics.AirshipEvent &&
            event !is be.misafen.library.user.analytics.AirshipEvent
        ) return
        val tags = if (parameters.isEmpty()) {
            mapOf(event.eventName to event.eventName)
        } else {
            parameters.mapValues { (_, value) -> value.toString() }
                .mapKeys { (name, _) -> "${event.eventName}_$name" }
        }
        pushManager.sendContactTagGroups(tags)
    }
}

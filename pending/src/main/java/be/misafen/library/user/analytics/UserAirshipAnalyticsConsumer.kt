package be.misafen.library.user.analytics

import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.user.UserManager

/**
 * Gives the Airship parameters of the user events to [mediator]: for [AirshipEvent.ABO_TYPE], the
 * signed-in user's subscription type (`abo_type`): the names of their accesses, sorted and joined
 * with ",", or "none" without any.
 */
class UserAirshipAnalyticsConsumer(mediator: AnalyticsMediator, private val userManager: UserManager) {

    init {
        mediator.register(AirshipEvent.ABO_TYPE) { mapOf(KEY_ABO_TYPE to aboType()) }
    }

    private fun aboType(): String =
        userManager.getAccesses()?.accessList?.map { it.name }?.sorted()?.joinToString(",")
            ?.takeIf { it.isNotEmpty() } ?: NO_ACCESS

    private companion object {
        const val KEY_ABO_TYPE = "abo_type"
        const val NO_ACCESS = "none"
    }
}

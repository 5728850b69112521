package be.misafen.library.access

import be.misafen.library.core.access.AccessConsumerInterface
import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.analytics.FirebaseEvent
import be.misafen.library.user.UserManager

/**
 * Gives [mediator] the user's properties ([FirebaseEvent.USER_PROPERTIES]): for each service given
 * as input (an access consumer, or a service name), "true" or "false" as the user has it or not,
 * plus whether someone is signed in.
 */
internal class AccessAnalyticsConsumer(mediator: AnalyticsMediator, private val userManager: UserManager) {

    init {
        mediator.register(FirebaseEvent.USER_PROPERTIES) { inputs ->
            buildMap {
                put(LOGGED, userManager.isLogged().toString())
                inputs.mapNotNull { (it as? AccessConsumerInterface)?.service ?: it as? String }.forEach { service ->
                    put(service, userManager.hasAccessToService(service).toString())
                }
            }
        }
    }

    private companion object {
        const val LOGGED = "logged"
    }
}

package be.misafen.library.user.analytics

import be.misafen.library.core.analytics.EventInterface

/**
 * Airship events of the user: signed in, user attributes updated (input: the analytics consent),
 * and the subscription type ([ABO_TYPE], parameter `abo_type`).
 */
enum class AirshipEvent(override val eventName: String) : EventInterface {
    SIGN_IN("sign_in"),
    ATTRIBUTES("attributes"),
    ABO_TYPE("abo_type"),
}

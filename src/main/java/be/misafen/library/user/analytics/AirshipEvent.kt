package be.misafen.library.user.analytics

import be.misafen.library.core.analytics.EventInterface

/** The user library's Airship events: sign-in, user attributes and the subscription type. */
enum class AirshipEvent : EventInterface {
    SIGN_IN,
    ATTRIBUTES,
    ABO_TYPE;

    override val eventName: String
        get() = name.lowercase()
}

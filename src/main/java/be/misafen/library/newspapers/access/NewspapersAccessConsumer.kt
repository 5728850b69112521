package be.misafen.library.newspapers.access

import be.misafen.library.core.access.AccessConsumerInterface

/**
 * The newspaper services that a user's accesses can open.
 */
enum class NewspapersAccessConsumer(override val service: String) : AccessConsumerInterface {
    /** The full newspaper replica (every issue, every page). */
    SERVICE_REPLICA("SERVICE_REPLICA"),

    /** The light replica (the issues of the day). */
    SERVICE_LIGHT_REPLICA("SERVICE_LIGHT_REPLICA")
}

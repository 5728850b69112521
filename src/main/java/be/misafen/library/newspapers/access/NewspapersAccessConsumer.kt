package be.misafen.library.newspapers.access

import be.misafen.library.core.access.AccessConsumerInterface

/**
 * The newspaper services that a user's accesses can open; [service] is the name in the user's
 * access list.
 */
enum class NewspapersAccessConsumer(override val service: String) : AccessConsumerInterface {
    /** The full newspaper replica (every issue, every page). */
    SERVICE_REPLICA("replica"),

    /** The light replica offer. */
    SERVICE_LIGHT_REPLICA("light_replica")
}

package be.misafen.library.core.analytics

/**
 * Firebase events that belong to no single module.
 */
enum class FirebaseEvent(override val eventName: String) : EventInterface {
    /** The user's properties: one entry per service given as input, telling if the user has it. */
    USER_PROPERTIES("user_properties")
}

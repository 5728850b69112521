package be.misafen.library.core.analytics

/**
 * One analytics event of a library module (each module has its own event enums). [eventName] is
 * the name the trackers send.
 */
interface EventInterface {
    val eventName: String
}

package be.misafen.library.core.access

/**
 * A service of a library module that a user's access rights can open (each module has its own
 * `...AccessConsumer` enum, e.g. the newspaper replica). [service] is the service code that the
 * user's access list names.
 */
interface AccessConsumerInterface {
    val service: String
}

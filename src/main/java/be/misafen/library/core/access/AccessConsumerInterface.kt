package be.misafen.library.core.access

/**
 * A service of a library module that a user's accesses can open (each module has its own
 * `...AccessConsumer` enum, e.g. the newspaper replica). [service] is the service's name in the
 * user's access list.
 */
interface AccessConsumerInterface {
    val service: String
}

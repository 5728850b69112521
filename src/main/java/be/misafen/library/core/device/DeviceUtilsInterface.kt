package be.misafen.library.core.device

/**
 * The identity of this installation that is not tied to a user account.
 */
interface DeviceUtilsInterface {
    /** A random id made on first use and kept until [resetAnonymousUUID]. */
    fun getAnonymousUUID(): String

    /** Forgets the id; the next [getAnonymousUUID] makes a new one. */
    fun resetAnonymousUUID()
}

package be.misafen.library.user.utils

/**
 * A refusal of the SSO user back end that the app handles on its own (as opposed to a plain HTTP
 * error, which surfaces as the Ktor response exception).
 */
open class UserException(message: String, cause: Throwable? = null) : Exception(message, cause)

/**
 * The account already has as many open sessions as it may have: the login is refused until the
 * user disconnects all devices (`UserManager.disconnectAll`).
 */
class MaxConnectionLimitException(message: String = "Maximum number of connected devices reached") :
    UserException(message)

/**
 * The session of this device was closed from elsewhere (the user disconnected all devices): the
 * stored session is dropped.
 */
class DeviceDisconnectedRemotelyException(message: String = "This device was disconnected remotely") :
    UserException(message)

/**
 * The stored long-term token is no longer accepted: the stored session is dropped and the user has
 * to sign in again.
 */
class InvalidLongTermTokenException(message: String = "The long-term token is no longer valid") :
    UserException(message)

package be.misafen.sdk.validation.domain

/**
 * The kill-switch SDK is used before it is set up, or could not be set up.
 */
class VersionValidationException(msg: String, cause: Throwable? = null) : Exception(msg, cause)

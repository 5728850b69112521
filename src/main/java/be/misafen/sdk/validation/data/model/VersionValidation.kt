package be.misafen.sdk.validation.data.model

/**
 * The kill-switch file: whether the app must be updated, from which app version and OS version,
 * and the text of the dialog that asks for the update.
 */
data class VersionValidation(
    val forceUpdate: Boolean?,
    /** The lowest app version that may still run (compared with the installed version name). */
    val minAppVersion: String,
    /** The lowest Android major version the update runs on. */
    val osVersion: String,
    val title: String,
    val message: String,
    val buttonText: String
)

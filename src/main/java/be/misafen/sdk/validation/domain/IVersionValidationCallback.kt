package be.misafen.sdk.validation.domain

import be.misafen.sdk.validation.data.model.VersionValidation

/**
 * What the app hears of the kill-switch check.
 */
interface IVersionValidationCallback {
    fun onLoading()

    /** The file asks for no forced update. */
    fun onSkip(appVersionData: VersionValidation)

    /** The file asks for a forced update. */
    fun onForce(appVersionData: VersionValidation)

    /** The file could not be read. */
    fun onError(thr: Throwable?)
}

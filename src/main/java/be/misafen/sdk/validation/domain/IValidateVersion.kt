package be.misafen.sdk.validation.domain

import androidx.lifecycle.LifecycleOwner

/**
 * Runs the kill-switch check once the SDK is set up.
 */
interface IValidateVersion {
    /** Reads the kill-switch file [fileName] and tells the callback the outcome. */
    fun checkForceUpdate(fileName: String)

    fun removeLifecycleOwner()

    fun giveMeLifecycleOwner(): LifecycleOwner?

    fun isVersionValidationInstantiated(): Boolean

    fun isVersionCallbackInstantiated(): Boolean

    fun isLifecycleOwnerRegistered(): Boolean
}

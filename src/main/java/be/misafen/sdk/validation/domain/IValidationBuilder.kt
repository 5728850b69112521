package be.misafen.sdk.validation.domain

import androidx.lifecycle.LifecycleOwner

import be.misafen.sdk.validation.utils.VersionDebugOption

/**
 * Sets the kill-switch SDK up; each step returns the builder so they chain.
 */
interface IValidationBuilder {
    fun addVersionValidationCallback(callback: IVersionValidationCallback): IValidationBuilder

    fun registerLifecycleOwner(owner: LifecycleOwner): IValidationBuilder

    fun addPackageName(packageName: String): IValidationBuilder

    fun addVersionName(versionName: String): IValidationBuilder

    /**
     * Prepares the requests to [baseUrl] (the host that serves the kill-switch files), or to a
     * local answer when [debugMode] asks for one.
     */
    fun buildVersionValidation(baseUrl: String, debugMode: VersionDebugOption? = null)
}

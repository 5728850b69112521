/*
 * Reads a named kill-switch file from the back end through the Retrofit service, returning its
 * parsed answer as is.
 */
package be.misafen.sdk.validation.data.repository

import be.misafen.sdk.validation.data.model.VersionValidation
import be.misafen.sdk.validation.data.network.VersionValidationAPIService
import be.misafen.sdk.validation.domain.IVersionValidationRepository

/**
 * Reads the kill-switch file from the back end.
 */
class VersionValidationRepository(private val service: VersionValidationAPIService) : IVersionValidationRepository {

    /**
     * No caching, retry or fallback: any network or parsing failure from the service reaches the
     * caller as an exception.
     */
    override suspend fun versionValidation(fileName: String): VersionValidation =
        service.getVersionValidation(fileName)
}

package be.misafen.sdk.validation.domain

import be.misafen.sdk.validation.data.model.VersionValidation

/**
 * Where the kill-switch file comes from.
 */
interface IVersionValidationRepository {
    suspend fun versionValidation(fileName: String): VersionValidation
}

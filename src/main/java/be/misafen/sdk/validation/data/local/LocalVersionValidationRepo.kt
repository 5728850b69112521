package be.misafen.sdk.validation.data.local

import be.misafen.sdk.validation.data.model.VersionValidation
import be.misafen.sdk.validation.domain.IVersionValidationRepository
import be.misafen.sdk.validation.utils.VersionDebugOption

/**
 * A kill-switch answer made on the device, for trying the app's update screens: it forces the
 * update with [VersionDebugOption.LOCAL_FORCE_UPDATE], and lets the app run otherwise.
 */
class LocalVersionValidationRepo(private val debugMode: VersionDebugOption) : IVersionValidationRepository {

    override suspend fun versionValidation(fileName: String): VersionValidation {
        val force = debugMode == VersionDebugOption.LOCAL_FORCE_UPDATE
        return VersionValidation(
            forceUpdate = force,
            minAppVersion = if (force) "99.0.0" else "0",
            osVersion = "0",
            title = "Mise à jour disponible",
            message = "Une nouvelle version de l'application est disponible. Mettez-la à jour pour continuer.",
            buttonText = "Mettre à jour"
        )
    }
}

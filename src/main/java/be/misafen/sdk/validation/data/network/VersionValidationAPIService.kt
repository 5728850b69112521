package be.misafen.sdk.validation.data.network

import be.misafen.sdk.validation.data.model.VersionValidation

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The kill-switch files, at the root of the host.
 */
interface VersionValidationAPIService {
    @GET("{fileName}")
    suspend fun getVersionValidation(@Path("fileName") fileName: String): VersionValidation
}

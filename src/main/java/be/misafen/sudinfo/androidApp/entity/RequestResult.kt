/*
 * Models a request's state as a sealed hierarchy, so a when over it can be exhaustive: idle,
 * loading, several success shapes and error.
 */
package be.misafen.sudinfo.androidApp.entity

import be.misafen.sdk.validation.data.model.VersionValidation

sealed class RequestResult
{

	data object Default : RequestResult()

	data object Loading : RequestResult()

	class Success<T>(val result: T) : RequestResult()

	class SuccessRemoteResponse(val result: String) : RequestResult()

	class SuccessKillSwitch(val result: VersionValidation, val forced: Boolean) : RequestResult()

	data object SuccessSplashScreen : RequestResult()

	class Error(val message: String, val code: Int? = null) : RequestResult()
}

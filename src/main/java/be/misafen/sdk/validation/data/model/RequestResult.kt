package be.misafen.sdk.validation.data.model

/**
 * The state of the kill-switch request.
 */
sealed class RequestResult {
    data object VersionLoading : RequestResult()

    data class VersionSuccess(val data: VersionValidation?) : RequestResult()

    data class VersionError(val throwable: Throwable?) : RequestResult()
}

package com.misafen.android.sdk.sdkauthentication.domain.models.response.errors

import kotlinx.serialization.Serializable

/**
 * Represents the structure of an error response from the Misafen API.
 *
 * This data class is used to deserialize error payloads from the server, providing detailed information
 * about what went wrong during an API call.
 *
 * @property status The detailed status object.
 * @property description A human-readable description of the error.
 * @property messages A list of [ErrorStatusMessage] objects.
 * @property code An error code.
 * @property logId An identifier for the logged event on the server.
 */
@Serializable
data class ErrorStatus(
    val status: ErrorStatusDetail? = null,
    val description: String? = null,
    val messages: List<ErrorStatusMessage>? = null,
    val code: String? = null,
    val logId: String? = null
)

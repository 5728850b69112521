/*
 * Serializable error message whose two fields default to null when missing.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models.response.errors

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorStatusMessage(
    val error: String? = null,
    @SerialName("error_description")
    val errorDescription: String? = null,
)

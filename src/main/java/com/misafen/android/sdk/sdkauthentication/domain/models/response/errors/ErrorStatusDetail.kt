/*
 * Serializable error detail whose code and text default to null when absent.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models.response.errors

import kotlinx.serialization.Serializable

@Serializable
data class ErrorStatusDetail(
    val code: Int? = null,
    val text: String? = null,
)

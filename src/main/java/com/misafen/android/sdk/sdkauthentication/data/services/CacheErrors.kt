package com.misafen.android.sdk.sdkauthentication.data.services

import com.misafen.android.sdk.sdkauthentication.domain.models.response.errors.ErrorStatus

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton so the interceptors and their callers share one error slot; each later non-200
 * response overwrites the earlier value.
 */
@Singleton
class CacheErrors @Inject constructor() {

    // Stores the current temporary error status, if any.
    var tempErrorStatus: ErrorStatus? = null

    /**
     * Resets the tempErrorStatus to null if it is not already null.
     */
    fun reset() {
        // If the temp error status is not null, reset it to null.
        if (tempErrorStatus != null) {
            tempErrorStatus = null
        }
    }
}

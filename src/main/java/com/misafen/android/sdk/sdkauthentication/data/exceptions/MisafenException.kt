package com.misafen.android.sdk.sdkauthentication.data.exceptions

/**
 * An error of the authentication SDK (e.g. a builder missing required properties); the details
 * may be carried by [cause].
 */
class MisafenException(message: String, cause: Throwable? = null) : Exception(message, cause)

/*
 * Internal builder step that supplies an Android Context and returns the builder for chaining.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

import android.content.Context

internal interface IMisafenAuthContext {
    fun setContext(context: Context): ISDKAuthBuilder
}

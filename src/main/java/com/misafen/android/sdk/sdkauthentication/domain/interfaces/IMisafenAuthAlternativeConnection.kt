/*
 * Builder step that records an alternative connection option and returns the builder so setters
 * chain.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

import com.misafen.android.sdk.sdkauthentication.domain.models.enums.MisafenAlternativeConnectionEnum

interface IMisafenAuthAlternativeConnection {
    fun setAlternativeConnection(
        alternativeConnection: MisafenAlternativeConnectionEnum,
    ): ISDKAuthBuilder
}

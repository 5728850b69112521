/*
 * Lists the two alternative connection options as fixed enum constants.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models.enums

enum class MisafenAlternativeConnectionEnum {
    VOO,
    PROXIMUS
}

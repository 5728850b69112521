/*
 * Internal contract exposing a read-only properties value whose type the implementer chooses.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

internal interface IMisafenAuthProperties<T> {
    val properties: T
}

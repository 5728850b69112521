/*
 * A shared action that does nothing when invoked.
 */
package com.misafen.android.sdk.sdkauthentication.presentation

/** No-op action lambda. */
private object IdentificationActivityNoOpAction : () -> Unit {
    override fun invoke() = Unit
}

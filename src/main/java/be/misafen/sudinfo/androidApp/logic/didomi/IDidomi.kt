/*
 * Contract for vendor factories that DidomiManager creates and updates with consent flags.
 */
package be.misafen.sudinfo.androidApp.logic.didomi

import android.content.Context

interface IDidomi {
    val vendor : Vendor
    fun make(context: Context, hasConsent : Boolean)
    val isRequired : Boolean
    var instantiated : Boolean
    fun manageConsentState(newState : Boolean)
}

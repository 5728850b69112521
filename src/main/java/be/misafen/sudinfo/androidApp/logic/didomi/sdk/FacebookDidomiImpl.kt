/*
 * Optional consent handler that starts no SDK; it only records that make has run and ignores
 * consent changes.
 */
package be.misafen.sudinfo.androidApp.logic.didomi.sdk

import android.content.Context

import be.misafen.sudinfo.androidApp.logic.didomi.IDidomi
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor

class FacebookDidomiImpl(
    context: Context,
) : IDidomi {
    /**
     * Becomes true on the first make call and then stays true.
     */
    override var instantiated: Boolean = false

    override val vendor: Vendor = Vendor.FACEBOOK

    override val isRequired: Boolean = false

    override fun make(
        context: Context,
        hasConsent: Boolean,
    ) {
        if (!instantiated) {
            // Don't init facebook SDK
            instantiated = true
        }
    }

    override fun manageConsentState(newState: Boolean) {
    }
}

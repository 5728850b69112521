/*
 * Picks the ad backend from the consent flag. When consent is given, make publishes a Google ad
 * manager; otherwise it publishes a Smart ad manager. It does this through a LiveData in the
 * companion object, so every instance and observer shares one current manager.
 */
package be.misafen.sudinfo.androidApp.logic.didomi.sdk

import android.content.Context

import androidx.lifecycle.MutableLiveData

import be.misafen.sudinfo.androidApp.logic.ad.AdManager
import be.misafen.sudinfo.androidApp.logic.ad.gam.GoogleAdManager
import be.misafen.sudinfo.androidApp.logic.ad.smartAd.SmartAdManager
import be.misafen.sudinfo.androidApp.logic.didomi.IDidomi
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class AdsDidomiImpl(
    context: Context,
) : IDidomi, DIAware {

    override val di by instance<DI>(context)

    override var instantiated: Boolean = false

    override val vendor: Vendor = Vendor.GOOGLE

    override val isRequired: Boolean = false

    override fun make(
        context: Context,
        hasConsent: Boolean,
    ) {
        if (hasConsent) {
            // A new manager is posted only when the current one is of the other type, so repeated
            // calls with the same consent keep the existing manager.
            if (manager.value !is GoogleAdManager) {
                manager.postValue(GoogleAdManager(context = context.applicationContext))
            }
        } else {
            if (manager.value !is SmartAdManager) {
                manager.postValue(SmartAdManager(context = context.applicationContext))
            }
        }
        // Set on every call, even when no new manager was posted.
        this.instantiated = true
    }

    override fun manageConsentState(newState: Boolean) {
    }

    companion object {
        /**
         * Shared by all instances; it starts empty until make posts a manager.
         */
        val manager = MutableLiveData<AdManager>()
    }
}

/*
 * Google vendor hook for the consent layer. The first make call writes the consent as a Firebase
 * user property, registers a FirebaseTracker with the shared Tracker, and starts Mobile Ads. Since
 * manageConsentState is empty, a later consent change does not reach Firebase until make runs on a
 * fresh instance.
 */
package be.misafen.sudinfo.androidApp.logic.didomi.sdk

import android.content.Context
import android.util.Log

import be.misafen.sudinfo.androidApp.logic.analytics.FirebaseTracker
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.IDidomi
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor

import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class GoogleDidomiImpl(context: Context): IDidomi, DIAware {

    override var instantiated: Boolean = false

    override val di by closestDI(context)
    private val analyticsTracker: Tracker by instance()

    override val vendor = Vendor.GOOGLE
    override val isRequired = true

    override fun make(context: Context, hasConsent: Boolean) {
        if (!instantiated) {
            // hasConsent becomes the string "true" or "false", because Firebase user properties
            // are strings; the value is set only once.
            FirebaseAnalytics.getInstance(context)
                .setUserProperty("allow_personalized_ads", if (hasConsent) "true" else "false")
            analyticsTracker.add(FirebaseTracker(context))

            // The callback only logs. instantiated is set right after this call, without waiting
            // for the callback to run.
            MobileAds.initialize(context) {
                Log.d("testsudinfo", "mobile ads is initialized")
            }

            instantiated = true
        }
    }

    override fun manageConsentState(newState: Boolean) {
        //Nothing to do here
    }
}

/*
 * Builds Google Ad Manager requests for ad slots and separately loads and shows a single
 * interstitial. loadAd first defers to the base class check, then fetches a WallyTag for the slot.
 * On success it wraps the tag's unit id and a freshly built request in a GAMLoaded state, records
 * it as the loading state and passes it to onSuccess. Each request combines fixed targeting, the
 * user's membership status, Cxense segments, an optional stage flag, the tag's own targets and a
 * consent-driven npa extra. The interstitial path shares no state with loadAd beyond this
 * instance's mShown flag and mAdManagerInterstitialAd field.
 */
package be.misafen.sudinfo.androidApp.logic.ad.gam

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.access.EditorialAccessConsumer
import be.misafen.library.editorial.ads.wallytag.WallyTagManager
import be.misafen.library.editorial.ads.wallytag.WallyTagScriptType
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.androidApp.entity.UserStatus
import be.misafen.sudinfo.androidApp.logic.ad.AdManager
import be.misafen.sudinfo.androidApp.logic.ad.AdState
import be.misafen.sudinfo.androidApp.logic.analytics.CxenseManager
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import kotlinx.coroutines.Job
import org.apache.commons.lang3.RandomStringUtils
import org.kodein.di.instance

class GoogleAdManager(context: Context) : AdManager(context) {

    private val wallyTagManager: WallyTagManager by instance()
    private val didomiManager: DidomiManager by instance()
    private val cxenseManager: CxenseManager by instance()
    private val devFlagsManager: DevFlagsManager by instance()
    private val userManager: UserManager by instance()

    /**
     * Custom targeting keys; CORRELATOR is also used as a key inside the AdMob network extras
     * bundles.
     */
    private val CXENSE_SEGMENTS = "CxSegments"
    private val MEMBER_STATUS = "member_status"
    private val LANG = "lang"
    private val DN = "dn"
    private val CORRELATOR = "correlator"

    override val job: Job get() = Job()

    /**
     * Holds the loaded interstitial; it is set to null on a failed load, on dismissal and on a
     * failed show.
     */
    var mAdManagerInterstitialAd: AdManagerInterstitialAd? = null
    /**
     * Set only after show is called on an Activity, so a failed load or a non-Activity context
     * lets a later call try again.
     */
    private var mShown = false

    override suspend fun loadAd(
        adState: AdState,
        onSuccess: (AdState) -> Unit,
        onError: (Throwable) -> Unit
    ): Boolean {
        // When the base class refuses the slot, nothing is requested and neither callback is
        // invoked here.
        if (!super.loadAd(adState, onSuccess, onError)) return false

        return try {
            val wallyTag = wallyTagManager.loadTag(
                adState.ad,
                WallyTagScriptType.DFP,
                CachePolicy.AUTO
            )

            // A tag without a unit id counts as a failure: onError gets an exception and no
            // loading state is set.
            if (wallyTag.google.unitId != null) {

                val newState = AdState.GAMLoaded(
                    adState,
                    wallyTag.google.unitId!!,
                    getPublisherAdRequestBuilder(wallyTag.google.targets)
                )
                // Loading is marked finished with the new state before the caller is notified.
                setLoadingState(newState, false)
                onSuccess(newState)
                true
            } else {
                onError(Exception("WallyTag unitId is null"))
                false
            }
        } catch (e: Throwable) {
            // Any throwable, whether from tag loading or request building, lands here and resets
            // the loading flag on the original state before it is passed to onError.
            Log.e(
                "debugad",
                "loadGoogleAd: ${adState.ad.position} - ${e.cause}"
            )
            setLoadingState(adState, false)
            onError(e)
            false
        }
    }

    // Loads and shows the interstitial only once per instance
    override fun loadInterstitial(context: Context) {
        if (!mShown) {
            AdManagerInterstitialAd.load(
                context,
                "/00000000/SUDINFO/app/homepage/oop-int-a-1",
                AdManagerAdRequest.Builder().build(),
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mAdManagerInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                        mAdManagerInterstitialAd = interstitialAd
                        mAdManagerInterstitialAd?.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    mAdManagerInterstitialAd = null
                                }

                                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                    super.onAdFailedToShowFullScreenContent(p0)
                                    mAdManagerInterstitialAd = null
                                }

                                override fun onAdClicked() {
                                }

                                override fun onAdImpression() {
                                }

                                override fun onAdShowedFullScreenContent() {
                                }
                            }
                        // show needs an Activity. With any other Context the ad stays in
                        // mAdManagerInterstitialAd unshown and mShown stays false.
                        if (context is Activity) {
                            interstitialAd.show(context)
                            mShown = true
                        }
                    }
                })
        }
    }


    private fun getPublisherAdRequestBuilder(
        extraCustomTargeting: Map<String, String>
    ): AdManagerAdRequest {

        val googleAdsRequestBuilder = AdManagerAdRequest.Builder()

        val extras = Bundle()
        // Sixteen digit-only characters, with letters off and numbers on, for example
        // 4829105736120948. The same value is put into both extras bundles.
        val random = RandomStringUtils.random(16, false, true)

        extras.putString(CORRELATOR, random)
        googleAdsRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        googleAdsRequestBuilder.addCustomTargeting(DN, "www.news-site.example")
        googleAdsRequestBuilder.addCustomTargeting(LANG, "fr")

        // The value is one of three status strings, recomputed on every request.
        googleAdsRequestBuilder.addCustomTargeting(MEMBER_STATUS, getUserStatus())

        val cxenseSegments = cxenseManager.loadSegments()

        // Segments are joined into one value, so [a, b] becomes a,b. With no segments the key is
        // omitted.
        if (cxenseSegments.isNotEmpty()) {
            googleAdsRequestBuilder.addCustomTargeting(
                CXENSE_SEGMENTS,
                cxenseSegments.joinToString(",")
            )
        }

        // Adds version=stage only while the dev flag is on, letting test line items be targeted.
        if (devFlagsManager.isEnabled(DevFlag.STAGE_TEST_ADS)) {
            googleAdsRequestBuilder.addCustomTargeting(
                "version",
                "stage"
            )
        }

        // Tag-supplied targets are added after the fixed keys, one call per map entry.
        extraCustomTargeting.forEach { (key, value) ->
            googleAdsRequestBuilder.addCustomTargeting(
                key,
                value
            )
        }

        // `npa` = "1" requests non-personalized ads when
        // there is no consent for Google

        val npaBundle = Bundle()

        // Consent is read from Didomi each time a request is built, so a consent change affects
        // the next load.
        val npaValue = giveMeNPA(
            didomiManager.hasConsent(Vendor.GOOGLE)
        )

        npaBundle.putString("npa", npaValue)
        npaBundle.putString(CORRELATOR, random)

        googleAdsRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, npaBundle)

        return googleAdsRequestBuilder.build()
    }

    /**
     * Maps Google consent to the npa string: true gives "0", false gives "1".
     */
    fun giveMeNPA(hasConsentForGoogle: Boolean): String {
        return if (hasConsentForGoogle) "0" else "1"
    }

    /**
     * Not logged in gives anonymous. Logged in with access to either the news or the light service
     * gives subscribed. Logged in without either gives not subscribed.
     */
    fun getUserStatus(): String {
        return if (!userManager.isLogged()) {
            UserStatus.STATUS_ANONYMOUS.toString()
        } else if (userManager.isLogged() &&
            (userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_NEWS)
                    || userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_LIGHT_ENA))
        ) {
            UserStatus.STATUS_SUBSCRIBED.toString()
        } else {
            UserStatus.STATUS_NOT_SUBSCRIBED.toString()
        }
    }
}

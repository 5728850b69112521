/*
 * Loads one Ad Manager interstitial for the stored activity and shows it on request, working with
 * the InterstitialAd flags. loadInterstitial builds a request with member-status targeting, plus a
 * stage tag when a dev flag is on. On success it keeps the ad and sets the show flag. Showing the
 * ad resets the reading counter and the show flag, while a dismissal, a show failure or a load
 * failure drops the ad, so another load is needed before the next show.
 */
package be.misafen.sudinfo.androidApp.logic.ad

import android.app.Activity
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import java.lang.ref.WeakReference

/**
 * This is a process-wide singleton. Loading and showing do nothing until savetActivity has stored
 * an activity. The activity is held weakly, so the singleton does not keep a finished one alive.
 */
object GoogleAdInterstitial: Interstitial {

    /**
     * Holds only the latest loaded ad; null means nothing is ready to show.
     */
    private var mAdManagerInterstitialAd: AdManagerInterstitialAd? = null
    private var activityReference = WeakReference<Activity>(null)
    var activity: Activity?
        get() = activityReference.get()
        set(value) { activityReference = WeakReference(value) }

    fun savetActivity(activity: Activity){
        this.activity = activity
    }
    private val interstitialViewModel = InterstitialViewModel()

    override fun loadInterstitial() {
        val activity = activity ?: return
        // Stage targeting applies only when the activity is a BaseActivity whose dev flags manager
        // exists and enables STAGE_TEST_ADS; every other case falls back to false.
        val isDebugMode =
            (activity as? BaseActivity)?.devFlagsManager?.isEnabled(DevFlag.STAGE_TEST_ADS)
                ?: false

        val builder = AdManagerAdRequest.Builder()

        if(isDebugMode){
            builder.addCustomTargeting("version", "stage")
        }
        // The status is the string form of an anonymous, subscribed or not-subscribed UserStatus.
        builder.addCustomTargeting("member_status", interstitialViewModel.getUserStatus())

        val adRequest = builder.build()
        AdManagerInterstitialAd.load(
            activity,
            "/81985301/SUDINFO/app/homepage/oop-int-a-1",
            adRequest,
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    mAdManagerInterstitialAd = interstitialAd
                    InterstitialAd.updateShowInterstitial()

                    // The content callback is attached to the newly stored ad, so its events drive
                    // the shared flags and clear this field.
                    mAdManagerInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                InterstitialAd.resetState() //reset interstitial ad counter

                                InterstitialAd.resetShowInterstitial() //reset showing interstitial
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)

                                // Dropping the reference stops showInterstitial from retrying an
                                // ad that failed to show.
                                mAdManagerInterstitialAd = null

                            }

                            override fun onAdDismissedFullScreenContent() {

                                // An ad that has been shown and dismissed is not kept for reuse.
                                mAdManagerInterstitialAd = null

                            }

                            override fun onAdClicked() {
                                // Called when a click is recorded for an ad.

                            }

                            override fun onAdImpression() {
                                // Called when an impression is recorded for an ad.

                            }
                        }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {

                    mAdManagerInterstitialAd = null
                }
            })
    }

    override fun showInterstitial() {
        val activity = activity  ?: return
        // If no ad is loaded, or it was cleared after a failure or dismissal, nothing happens.
        mAdManagerInterstitialAd?.show(activity)

    }
}

package be.misafen.sudinfo.androidApp.logic.ad

import com.telritec.mobile.news.helper.ui.FirebaseRemoteConfigHelper

object InterstitialAd {

    var firebaseRemoteConfigHelper: FirebaseRemoteConfigHelper? = null

    /**
     * This counts updateInterstitialCounter calls since the last resetState.
     */
    private var interstitialCounter = 0

    /**
     * boolean for
     * check if interstitial
     * has finish load to
     * show it or not
     */
    var showInterstitial: Boolean = false

    /**
     *
     * reset counter to 0
     */
    fun resetState() {
        interstitialCounter = 0
    }

    /**
     *
     * reset to false
     */
    fun resetShowInterstitial() {
        showInterstitial = false
    }

    /**
     *
     * update to true
     */
    fun updateShowInterstitial() {
        showInterstitial = true
    }

    fun updateInterstitialCounter() {
        ++interstitialCounter
    }

    fun canLoadInterstitialAd(): Boolean {
        // With the default threshold of 5, this becomes true after the fifth count and stays true
        // until resetState.
        return interstitialCounter >= readingArticleThreshold
    }

    fun canShowInterstitialAd(): Boolean {
        return showInterstitial
    }

    /**
     * The threshold is read on every call, so a changed helper or remote value applies at once.
     */
    private val readingArticleThreshold: Int
        /**
         *
         * retrieved threshold from firebase
         * or 5 by default if no config helper is set
         */
        get() = firebaseRemoteConfigHelper?.interstitialThreshold ?: 5

}

/*
 * Contract for loading an interstitial ad and later showing it.
 */
package be.misafen.sudinfo.androidApp.logic.ad

interface Interstitial {

    fun loadInterstitial()
    fun showInterstitial()
}

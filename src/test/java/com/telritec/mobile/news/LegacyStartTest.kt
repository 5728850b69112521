/*
 * Checks two things about the app's start under Robolectric. First, that the news library is
 * ready: the image loader is initialised, the kiosk factory hands out the app's bridge, and the
 * reader's edition is stored. Second, that the interstitial counter follows the article interval
 * published through the remoteconfig.values system property. The property is set before any test
 * of the class runs and cleared after the last one.
 */
package com.telritec.mobile.news

import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.Application
import be.misafen.sudinfo.androidApp.logic.ad.InterstitialAd
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import com.nostra13.universalimageloader.core.ImageLoader
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory
import com.telritec.mobile.news.manager.PreferencesManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** What the current app's start takes from the news library: its managers, the kiosk bridge, the edition, the remote config. */
class LegacyStartTest : AppTest() {

    companion object {
        /**
         * The remote config key, shared by every property value written below so each one targets
         * the same setting.
         */
        private const val INTERVAL = "interval_opening_article_between_interstitial"

        /**
         * Publishes an interval of 2 before any test of the class runs, so the remote config the
         * app reads sees it.
         */
        @JvmStatic @BeforeClass fun publish() { System.setProperty("remoteconfig.values", "$INTERVAL=2") }
        @JvmStatic @AfterClass fun unpublish() { System.clearProperty("remoteconfig.values") }
    }

    @Test
    fun theAppsStartPreparesTheNewsLibrary() {
        assertTrue(ImageLoader.getInstance().isInited)
        assertEquals("be.misafen.sudinfo.androidApp.ui.newspaper.BridgeKioskImpl", BridgeKioskFactory.getInstance().javaClass.name)
        assertEquals("SU_QUOTIDIENS,BRUXELLES", PreferencesManager.getPrefSSOEditionId(app))
    }

    @Test
    fun interstitialsComeAfterThePublishedNumberOfArticles() {
        // Runs the work queued on the main thread during the start, so it cannot touch the counter
        // after the reset below.
        shadowOf(Looper.getMainLooper()).idle()
        InterstitialAd.resetState()
        // With the published interval of 2, one counted article is not enough, and the second one
        // allows an interstitial.
        InterstitialAd.updateInterstitialCounter()
        assertFalse(InterstitialAd.canLoadInterstitialAd())
        InterstitialAd.updateInterstitialCounter()
        assertTrue(InterstitialAd.canLoadInterstitialAd())

        // a negative published interval gives the default of 5 articles
        System.setProperty("remoteconfig.values", "$INTERVAL=-1")
        (app as Application).firebaseRemoteConfigHelper.initFirebaseRemoteConfig()
        // Lets the re-initialised config finish on the main thread before the counter is checked
        // against it.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(InterstitialAd.canLoadInterstitialAd())
        // The counter is not reset here, so the two articles counted above still count: 2 + 3 = 5
        // reaches the default interval.
        repeat(3) { InterstitialAd.updateInterstitialCounter() }
        assertTrue(InterstitialAd.canLoadInterstitialAd())
        // Restores the counter and the interval of 2 so later tests of the class start from the
        // published state.
        InterstitialAd.resetState()
        System.setProperty("remoteconfig.values", "$INTERVAL=2")
    }
}

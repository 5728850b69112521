package com.telritec.mobile.news

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.newspaper.Paper
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import be.misafen.sudinfo.androidApp.newspaper.Paper.signIn
import be.misafen.sudinfo.androidApp.newspaper.Paper.views
import be.misafen.sudinfo.androidApp.newspaper.Paper.waitFor
import com.telritec.mobile.news.activity.*
import com.telritec.mobile.news.entity.replica.REPNewspaper
import com.telritec.mobile.news.manager.replica.ReplicaManager
import com.telritec.mobile.news.newspaper.KioskFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Each legacy (OLD*) screen started as Android starts it, with the extras its callers give. */
class LegacyActivitiesTest : AppTest() {

    @org.junit.After
    fun signOut() = Paper.signOut()

    private fun <A : Activity> launch(type: Class<A>, intent: Intent = Intent(app, type)): A {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(type.simpleName, activity.isFinishing)
        return activity
    }

    private fun texts(activity: Activity) = views(activity.window.decorView, TextView::class.java).map { it.text.toString() }

    /** The kiosk's issues of the reader's edition, from the stand-in's list. */
    private fun issueOfTheDay(): REPNewspaper {
        launch(OLDKioskActivity::class.java)
        waitFor { ReplicaManager.getNewspapers().isNotEmpty() }
        return ReplicaManager.getNewspapers()["SU_QUOTIDIENS,BRUXELLES"]!!.first()
    }

    @Test
    fun kioskListsTheIssuesOfTheReadersEdition() {
        signIn("abonne.premium@example.be", "Premium-2024")
        ReplicaManager.setForceRefreshCache()
        val activity = launch(OLDKioskActivity::class.java)
        var list: ListView? = null
        assertTrue(waitFor {
            val kiosk = activity.supportFragmentManager.fragments.filterIsInstance<KioskFragment>().firstOrNull()
            list = kiosk?.view?.let { views(it, ListView::class.java).firstOrNull() }
            list != null && list!!.adapter.count > list!!.headerViewsCount
        })
        assertEquals("SU_20261214_BRUXELLES", (list!!.adapter.getItem(list!!.headerViewsCount) as REPNewspaper).id)
    }

    @Test
    fun supplementsOfAnIssueAreListed() {
        signIn("abonne.premium@example.be", "Premium-2024")
        ReplicaManager.setForceRefreshCache()
        val issue = issueOfTheDay()
        for (type in listOf(OLDSupplementsActivity::class.java, OLDNewspaperDetailActivity::class.java)) {
            val activity = launch(type, Intent(app, type).putExtra(OLDNewspaperDetailActivity.EXTRA__NEWSPAPER, issue))
            val list = views(activity.window.decorView, ListView::class.java).first()
            val items = (0 until list.adapter.count).map { list.adapter.getItem(it) }.filterIsInstance<REPNewspaper>()
            assertEquals(type.simpleName, listOf("SU_20261215_BRUXELLES_TELE"), items.map { it.id })
        }
    }

    @Test
    fun readerWithoutADownloadedIssueSaysSo() {
        val activity = launch(OLDReaderActivity::class.java,
            Intent(app, OLDReaderActivity::class.java).putExtra(OLDReaderActivity.EXTRA__NEWSPAPER_ID, "SU_20261215_BRUXELLES"))
        assertTrue(texts(activity).contains(activity.getString(R.string.message__error__unknown)))
    }

    @Test
    fun infoShowsItsPageUnderItsLabel() {
        val activity = launch(OLDInfoActivity::class.java, Intent(app, OLDInfoActivity::class.java)
            .putExtra(OLDInfoActivity.EXTRA__LABEL, "Mentions légales").putExtra(OLDInfoActivity.EXTRA__URL, "https://www.sudinfo.be/mentions-legales"))
        assertTrue(texts(activity).contains("Mentions légales"))
    }

    @Test
    fun singleArticleOpensFromItsNodeId() {
        launch(OLDSingleArticleActivity::class.java,
            Intent(app, OLDSingleArticleActivity::class.java).putExtra(OLDSingleArticleActivity.EXTRA__ID, "1001"))
    }

    @Test fun purchasesStarts() { launch(OLDPurchasesActivity::class.java) }
    @Test fun authenticationStarts() { launch(OLDAuthenticationActivity::class.java) }
    @Test fun charlieStarts() { launch(OLDCharlieActivity::class.java) }
    @Test fun favoritesStarts() { launch(OLDFavoritesActivity::class.java) }
    @Test fun newsStarts() { launch(OLDNewsActivity::class.java) }
    @Test fun newsArticlesStarts() { launch(OLDNewsArticlesActivity::class.java) }
    @Test fun onboardingStarts() { launch(OLDOnboardingActivity::class.java) }
    @Test fun passmediaStarts() { launch(OLDPassmediaActivity::class.java) }
    @Test fun passwordRecoveryStarts() { launch(OLDPasswordRecoveryActivity::class.java) }
    @Test fun playerStarts() { launch(OLDPlayerActivity::class.java) }
    @Test fun profileStarts() { launch(OLDProfileActivity::class.java) }
    @Test fun registrationStarts() { launch(OLDRegistrationActivity::class.java) }
    @Test fun searchArticlesStarts() { launch(OLDSearchArticlesActivity::class.java) }
    @Test fun devModeInfoStarts() { launch(OLDSettingsDevModeInfoActivity::class.java) }
    @Test fun devModeStageStarts() { launch(OLDSettingsDevModeStageActivity::class.java) }
    @Test fun fontSettingsStarts() { launch(OLDSettingsFontActivity::class.java) }
    @Test fun storageSettingsStarts() { launch(OLDSettingsStorageActivity::class.java) }
    @Test fun tabBarSectionStarts() { launch(OLDTabBarSectionActivity::class.java) }
    @Test fun thematicsPushsStarts() { launch(OLDThematicsPushsActivity::class.java) }
    @Test fun webViewStarts() { launch(OLDWebViewActivity::class.java) }
}

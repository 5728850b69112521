package be.misafen.sudinfo.androidApp.newspaper

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.newspapers.analytics.FirebaseEvent
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.logic.analytics.AnalyticsTracker
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import android.content.Intent
import android.net.Uri
import android.widget.ListView
import be.misafen.sudinfo.androidApp.newspaper.Paper.downloadIssueOfTheDay
import be.misafen.sudinfo.androidApp.newspaper.Paper.tapIssue
import be.misafen.sudinfo.androidApp.ui.MainActivity
import com.telritec.mobile.news.newspaper.PurchasesFragment
import be.misafen.sudinfo.androidApp.newspaper.Paper.openIssueOfTheDay
import be.misafen.sudinfo.androidApp.newspaper.Paper.openKiosk
import be.misafen.sudinfo.androidApp.newspaper.Paper.signIn
import be.misafen.sudinfo.androidApp.newspaper.Paper.start
import be.misafen.sudinfo.androidApp.newspaper.Paper.views
import be.misafen.sudinfo.androidApp.newspaper.Paper.waitFor
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity
import com.telritec.mobile.news.R
import com.telritec.mobile.news.activity.OLDNewspaperDetailActivity
import com.telritec.mobile.news.activity.OLDReaderActivity
import com.telritec.mobile.news.entity.replica.REPNewspaper
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory
import com.telritec.mobile.news.fragment.ArticleDetailTemplateReplicaFragment
import com.telritec.mobile.news.manager.replica.ReaderManager
import com.telritec.mobile.news.manager.replica.ReplicaManager
import com.telritec.mobile.news.newspaper.ReaderReplicaSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import java.io.File

class NewspapersTest : AppTest() {

    @org.junit.After
    fun signOut() = Paper.signOut()

    /** The kiosk tab lists the issues of the reader's edition, newest in the header; a tap opens its page. */
    @Test
    fun theKioskShowsTheIssuesOfTheReadersEdition() {
        signIn("abonne.premium@example.be", "Premium-2024")
        val opened = openKiosk()
        val list = Paper.kioskList(opened.second)
        val older = (list.headerViewsCount until list.adapter.count).map { (list.adapter.getItem(it) as REPNewspaper).id }
        assertEquals(listOf("SU_20261214_BRUXELLES"), older)
        // the rows' covers at the store factory's width (100 dp), with no mask for a subscriber
        val row = list.adapter.getView(list.headerViewsCount, null, list)
        assertEquals((100 * app.resources.displayMetrics.density).toInt(), row.findViewById<View>(R.id.imageView_thumbnail).layoutParams.width)
        assertEquals(View.GONE, row.findViewById<View>(R.id.view_mask).visibility)

        val intent = openIssueOfTheDay(opened)
        assertEquals(OLDNewspaperDetailActivity::class.java.name, intent.component!!.className)
        val issue = intent.getParcelableExtra<REPNewspaper>(OLDNewspaperDetailActivity.EXTRA__NEWSPAPER)!!
        assertEquals("SU_20261215_BRUXELLES", issue.id)
        assertEquals(listOf("SU_20261215_BRUXELLES_TELE"), issue.supplements.map { it.id })
    }

    /** A visitor who signs in as a subscriber elsewhere in the app finds every issue open on coming back to the kiosk. */
    @Test
    fun aSubscriberWhoSignsInFindsTheIssuesOpenOnComingBack() {
        val (controller, kiosk) = openKiosk()
        assertFalse(ReplicaManager.getNewspapers().values.flatten().all { it.hasAccess() })
        // the visitor's issue of the day: its cover at the store factory's width (140 dp), under a lock mask of its size
        val cover = kiosk.requireView().findViewById<View>(R.id.imageView_thumbnail)
        val mask = kiosk.requireView().findViewById<View>(R.id.view_mask)
        assertTrue(waitFor { cover.width == (140 * app.resources.displayMetrics.density).toInt() })
        assertEquals(View.VISIBLE, mask.visibility)
        assertEquals(listOf(cover.left, cover.top, cover.right, cover.bottom), listOf(mask.left, mask.top, mask.right, mask.bottom))
        controller.pause().stop()
        signIn("abonne.premium@example.be", "Premium-2024")
        controller.restart().resume()
        assertTrue(waitFor { !ReplicaManager.needToForceRefreshCache(app) })
        assertTrue(ReplicaManager.getNewspapers().values.flatten().all { it.hasAccess() })
    }

    /** A subscriber downloads the issue; it is unzipped, parsed, stored and opens in the reader, whose article zones open the text. */
    @Test
    fun aSubscriberDownloadsAnIssueAndReadsAnArticleOfIt() {
        signIn("abonne.premium@example.be", "Premium-2024")
        val readerIntent = downloadIssueOfTheDay()
        assertEquals(OLDReaderActivity::class.java.name, readerIntent.component!!.className)

        val stored = ReaderManager.getNewspaperToRead("SU_20261215_BRUXELLES")
        assertEquals(3, stored.pages.size)
        assertFalse(File(stored.zipAbsolutePath).exists())

        // The reader shows the pages (PdfRenderer draws none under Robolectric); a tap in the
        // first zone of the page, as the reader reports it, opens that article
        val reader = start(OLDReaderActivity::class.java, readerIntent).get()
        assertEquals(3, views(reader.window.decorView, ViewPager::class.java).first().adapter!!.count)
        val sdk = ReaderReplicaSDK.sdk
        assertNotNull(sdk)
        val zone = stored.pages.minByOrNull { it.absoluteIndex }!!.articles.first()
        sdk!!.mOnClickPDFListener!!.onPDFClicked(595, 842, 300f, 200f, 1f, zone.coordinates.first().toNormalisedString())
        waitFor { reader.supportFragmentManager.fragments.any { it is ArticleDetailTemplateReplicaFragment && it.isResumed } }
        val article = reader.supportFragmentManager.fragments.filterIsInstance<ArticleDetailTemplateReplicaFragment>().first()
        val paragraph = zone.article.body.substringAfter("<p>").substringBefore("</p>")
        assertTrue(views(article.requireView(), TextView::class.java).any { it.text.toString().contains(paragraph) })
    }

    /** Opened on its second page, the reader counts that page read once. */
    @Test
    fun theReaderOpenedOnAPageCountsItOnce() {
        signIn("abonne.premium@example.be", "Premium-2024")
        val readerIntent = downloadIssueOfTheDay().putExtra(OLDReaderActivity.EXTRA__NEWSPAPER_PAGE, 2)
        val pages = mutableListOf<EventInterface>()
        (app as DIAware).di.direct.instance<Tracker>().add(object : AnalyticsTracker {
            override fun track(event: EventInterface, parameters: Map<String, Any>) {
                if (event == FirebaseEvent.NEWSPAPER_DETAIL) pages.add(event)
            }
        })
        start(OLDReaderActivity::class.java, readerIntent)
        assertEquals(1, pages.size)
    }

    /** The downloads tab lists the issues on the device. */
    @Test
    fun theDownloadsTabListsTheDownloadedIssue() {
        signIn("abonne.premium@example.be", "Premium-2024")
        downloadIssueOfTheDay()
        val intent = Intent(app, MainActivity::class.java).setData(Uri.parse("newsportal://view/kiosk/download"))
        val main = start(MainActivity::class.java, intent).get()
        var downloads: PurchasesFragment? = null
        assertTrue(waitFor {
            downloads = Paper.fragments(main).filterIsInstance<PurchasesFragment>().firstOrNull { it.isResumed }
            downloads != null
        })
        val list = views(downloads!!.requireView(), ListView::class.java).first()
        assertEquals(listOf("SU_20261215_BRUXELLES"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as REPNewspaper).id })
    }

    /** A reader without the replica service, signed in after a subscriber signed out, is sent to the offers, and nothing is downloaded. */
    @Test
    fun aReaderWithoutTheReplicaServiceIsSentToTheOffers() {
        signIn("abonne.premium@example.be", "Premium-2024")
        openKiosk().first.close()
        Paper.signOut()
        signIn("lecteur@example.be", "Lecteur-2024")
        val detail = start(OLDNewspaperDetailActivity::class.java, openIssueOfTheDay()).get()
        tapIssue(detail)
        assertEquals(SubscriptionsActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        assertTrue(com.telritec.mobile.news.manager.PreferencesManager.getAllPrefsReaderDownloadingNewspaper(app).isEmpty())
    }

    /** A reader with the light service only is offered the upgrade, and nothing is downloaded. */
    @Test
    fun aLightReaderIsOfferedTheUpgrade() {
        signIn("abonne.light@example.be", "Light-2024")
        val detail = start(OLDNewspaperDetailActivity::class.java, openIssueOfTheDay()).get()
        tapIssue(detail)
        assertTrue(shadowOf(app).latestPopupWindow!!.isShowing)
        assertEquals(null, shadowOf(detail).nextStartedActivity)
        assertTrue(com.telritec.mobile.news.manager.PreferencesManager.getAllPrefsReaderDownloadingNewspaper(app).isEmpty())
    }

    /** A failed download leaves no files and no stored issue, and opens no reader. */
    @Test
    fun aFailedDownloadLeavesNothingBehind() {
        signIn("abonne.premium@example.be", "Premium-2024")
        val issue = openIssueOfTheDay()
        val detail = start(OLDNewspaperDetailActivity::class.java, issue).get()
        tapIssue(detail)
        Paper.completeDownloads(android.app.DownloadManager.STATUS_FAILED)
        assertEquals(null, shadowOf(detail).nextStartedActivity)
        assertEquals(null, ReaderManager.getNewspaperToRead("SU_20261215_BRUXELLES"))
        val newspaper = issue.getParcelableExtra<REPNewspaper>(OLDNewspaperDetailActivity.EXTRA__NEWSPAPER)!!
        assertFalse(File(newspaper.unzippedFilesFolderAbsolutePath).exists())
    }

    /** The kiosk bridge the app registers at start answers for the signed-in user. */
    @Test
    fun theKioskBridgeAnswersForTheSignedInUser() {
        val bridge = BridgeKioskFactory.getInstance()
        assertEquals(null, bridge.getLoginToken(app))
        signIn("abonne.light@example.be", "Light-2024")
        assertNotNull(bridge.getLoginToken(app))
        assertTrue(bridge.hasLightAccess(app))
        assertFalse(bridge.hasReplicaAccess(app))
        assertEquals(SubscriptionsActivity::class.java.name, bridge.getSubscriptionActivityIntent(app).component!!.className)
    }
}

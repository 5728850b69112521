/*
 * Drives the legacy kiosk and issue-detail activities under Robolectric for a reader without
 * access and for a premium subscriber. issueOfTheDay signs nothing in; it forces a kiosk refresh
 * for whoever is signed in and waits until a new, non-empty issue list arrives, then returns that
 * edition's first issue. detail opens the detail screen for an issue and page, and supplements
 * reads the issue ids listed in its first ListView. The tests check the masked cover and titles,
 * and whether asking for a page starts the reader, which depends on the issue being on the device.
 * A sign-out after each test keeps sessions from leaking between tests.
 */
package com.telritec.mobile.news

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.newspaper.Paper
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import be.misafen.sudinfo.androidApp.newspaper.Paper.signIn
import be.misafen.sudinfo.androidApp.newspaper.Paper.views
import be.misafen.sudinfo.androidApp.newspaper.Paper.waitFor
import com.telritec.mobile.news.activity.OLDKioskActivity
import com.telritec.mobile.news.activity.OLDNewspaperDetailActivity
import com.telritec.mobile.news.activity.OLDReaderActivity
import com.telritec.mobile.news.entity.replica.REPNewspaper
import com.telritec.mobile.news.manager.replica.ReplicaManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The legacy issue page (supplements), its store look (BEStoreFactoryImpl) and its access gate. */
class LegacyStoreTest : AppTest() {

    /**
     * Runs after every test so the next test's signIn starts without the previous account's
     * session.
     */
    @After
    fun signOut() = Paper.signOut()

    /** The issue of the day of the reader's edition, as the kiosk lists it for the signed-in user. */
    private fun issueOfTheDay(): REPNewspaper {
        // The list held before the refresh; it is compared by identity below to tell a freshly
        // downloaded list from the old one.
        val before = ReplicaManager.getNewspapers()
        // Without this the kiosk could serve its cached list, and the access flags would not
        // reflect the account just signed in.
        ReplicaManager.setForceRefreshCache()
        Robolectric.buildActivity(OLDKioskActivity::class.java).setup()
        // each download replaces the whole list
        assertTrue(waitFor { ReplicaManager.getNewspapers() !== before && ReplicaManager.getNewspapers().isNotEmpty() })
        // Issues are grouped by edition id; the first issue of the reader's edition is taken as
        // the issue of the day, and the test fails if the edition is absent.
        return ReplicaManager.getNewspapers()["SU_QUOTIDIENS,BRUXELLES"]!!.first()
    }

    /**
     * Page 0 by default; a page above 0 asks the screen to open the reader at that page.
     */
    private fun detail(issue: REPNewspaper, page: Int = 0) = Robolectric.buildActivity(OLDNewspaperDetailActivity::class.java,
        Intent(app, OLDNewspaperDetailActivity::class.java).putExtra(OLDNewspaperDetailActivity.EXTRA__NEWSPAPER, issue)
            .putExtra(OLDNewspaperDetailActivity.EXTRA__PAGE, page)).setup().get()

    private fun supplements(activity: OLDNewspaperDetailActivity): List<String> {
        // Takes the first ListView of the window and keeps only the adapter items that are issues,
        // so rows of any other type are skipped.
        val list = views(activity.window.decorView, ListView::class.java).first()
        return (0 until list.adapter.count).map { list.adapter.getItem(it) }.filterIsInstance<REPNewspaper>().map { it.id }
    }

    @Test
    fun aReaderWithoutTheReplicaSeesTheIssueMaskedAndNoSupplements() {
        signIn("lecteur@example.be", "Lecteur-2024")
        val issue = issueOfTheDay()
        // This account lacks the replica, so the listed issue grants no access.
        assertFalse(issue.hasAccess())
        val activity = detail(issue)
        // the Belgian store names the issue "Title (Edition)": without an edition part, the title is the app's name
        assertEquals(activity.getString(R.string.app_name), activity.findViewById<TextView>(R.id.textView_newspaper_title).text.toString())
        assertEquals("La Capitale", activity.findViewById<TextView>(R.id.textView_newspaper_edition).text.toString())
        assertEquals("Mardi 15 décembre", activity.findViewById<TextView>(R.id.textView_date).text.toString())
        // The mask covers the issue because the reader has no access to it.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_mask).visibility)
        assertEquals(emptyList<String>(), supplements(activity))
    }

    @Test
    fun aPageAskedOfAnIssueNotOnTheDeviceOpensNothingAndHidesTheSupplements() {
        signIn("abonne.premium@example.be", "Premium-2024")
        val issue = issueOfTheDay()
        assertTrue(issue.hasAccess())
        // Page 2 is asked while the issue has not been downloaded.
        val activity = detail(issue, page = 2)
        assertEquals(emptyList<String>(), supplements(activity))
        // Nothing is started: the reader opens only for an issue already on the device.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPageAskedOfADownloadedIssueOpensTheReaderThere() {
        signIn("abonne.premium@example.be", "Premium-2024")
        // The list must be loaded once before the download, and fetched again after it so the
        // issue handed to the detail screen is the one taken after the download.
        issueOfTheDay()
        Paper.downloadIssueOfTheDay()
        val issue = issueOfTheDay()
        val activity = detail(issue, page = 2)
        // Once downloaded, the issue lists its supplement.
        assertEquals(listOf("SU_20261215_BRUXELLES_TELE"), supplements(activity))
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(OLDReaderActivity::class.java.name, reader.component!!.className)
        // The reader gets the issue id and the asked page 2 through these extras.
        assertEquals("SU_20261215_BRUXELLES", reader.getStringExtra("extra.newspaper_id"))
        assertEquals(2, reader.getIntExtra("extra.newspaper_page", 0))
    }
}

/*
 * Starts each legacy OLD* activity under Robolectric with the intent extras it expects and checks
 * one visible result: listed items, shown texts, the page its WebView loaded, or the activity it
 * starts. Every screen goes through launch, which records its controller so that the @After hook
 * can pause, stop and destroy them in reverse order before signing out. Texts are read from the
 * shown TextViews of the decor view. assertShows and page poll with waitFor because many screens
 * fill in their content asynchronously. Articles passed as extras are first fetched through
 * ArticlesManager by node id.
 */
package com.telritec.mobile.news

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.newspaper.Paper
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import be.misafen.sudinfo.androidApp.newspaper.Paper.signIn
import be.misafen.sudinfo.androidApp.newspaper.Paper.views
import be.misafen.sudinfo.androidApp.newspaper.Paper.waitFor
import be.misafen.library.core.network.Backend
import com.telritec.mobile.news.activity.*
import com.telritec.mobile.news.entity.BookmarkEventSource
import com.telritec.mobile.news.entity.SSOAuthentication
import com.telritec.mobile.news.entity.dpi.DPIArticle
import com.telritec.mobile.news.entity.dpi.DPISection
import com.telritec.mobile.news.entity.dpi.DPIWidget
import com.telritec.mobile.news.fragment.CharlieRegistrationFragment
import com.telritec.mobile.news.manager.dpi.ArticlesManager
import com.telritec.mobile.news.manager.dpi.FavoritesManager
import com.telritec.mobile.news.entity.replica.REPNewspaper
import com.telritec.mobile.news.manager.replica.ReplicaManager
import com.telritec.mobile.news.newspaper.KioskFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

/** Each legacy (OLD*) screen started as Android starts it, with the extras its callers give. */
class LegacyActivitiesTest : AppTest() {

    private val started = mutableListOf<ActivityController<*>>()

    @org.junit.After
    fun signOut() {
        // Reverse order closes the most recent screen first; runCatching keeps one failing
        // teardown from skipping the others and the sign-out.
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        Paper.signOut()
    }

    private fun <A : Activity> launch(type: Class<A>, intent: Intent = Intent(app, type)): A {
        // The controller is recorded before setup, so a screen whose setup throws is still torn
        // down.
        val activity = Robolectric.buildActivity(type, intent).also { started += it }.setup().get()
        // Runs the tasks queued on the main looper, so work posted during creation has happened
        // before any assertion.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // Fails, naming the class, if the screen finished itself during startup.
        assertFalse(type.simpleName, activity.isFinishing)
        return activity
    }

    /**
     * Only TextViews that are shown count, so text in a hidden view or under a hidden parent never
     * satisfies an assertion.
     */
    private fun texts(activity: Activity) =
        views(activity.window.decorView, TextView::class.java).filter { it.isShown }.map { it.text.toString() }

    /** The kiosk's issues of the reader's edition, from the stand-in's list. */
    private fun issueOfTheDay(): REPNewspaper {
        // Launching the kiosk triggers the newspaper load that ReplicaManager then holds.
        launch(OLDKioskActivity::class.java)
        waitFor { ReplicaManager.getNewspapers().isNotEmpty() }
        // The map is keyed by edition; !! and first() fail the test if the edition is missing or
        // has no issue.
        return ReplicaManager.getNewspapers()["SU_QUOTIDIENS,BRUXELLES"]!!.first()
    }

    @Test
    fun kioskListsTheIssuesOfTheReadersEdition() {
        signIn("abonne.premium@example.be", "Premium-2024")
        ReplicaManager.setForceRefreshCache()
        val activity = launch(OLDKioskActivity::class.java)
        var list: ListView? = null
        // The kiosk fragment and its list appear asynchronously, so each poll looks them up again;
        // the list counts as loaded only once it holds items beyond its header views.
        assertTrue(waitFor {
            val kiosk = activity.supportFragmentManager.fragments.filterIsInstance<KioskFragment>().firstOrNull()
            list = kiosk?.view?.let { views(it, ListView::class.java).firstOrNull() }
            list != null && list!!.adapter.count > list!!.headerViewsCount
        })
        // Adapter positions include the headers, so headerViewsCount is the position of the first
        // issue row.
        assertEquals("SU_20261214_BRUXELLES", (list!!.adapter.getItem(list!!.headerViewsCount) as REPNewspaper).id)
    }

    @Test
    fun supplementsOfAnIssueAreListed() {
        signIn("abonne.premium@example.be", "Premium-2024")
        ReplicaManager.setForceRefreshCache()
        val issue = issueOfTheDay()
        // Both screens read the issue under the same extra key, and each must list exactly the
        // issue's one supplement.
        for (type in listOf(OLDSupplementsActivity::class.java, OLDNewspaperDetailActivity::class.java)) {
            val activity = launch(type, Intent(app, type).putExtra(OLDNewspaperDetailActivity.EXTRA__NEWSPAPER, issue))
            val list = views(activity.window.decorView, ListView::class.java).first()
            // filterIsInstance drops any adapter items that are not issues before the ids are
            // compared.
            val items = (0 until list.adapter.count).map { list.adapter.getItem(it) }.filterIsInstance<REPNewspaper>()
            assertEquals(type.simpleName, listOf("SU_20261215_BRUXELLES_TELE"), items.map { it.id })
        }
    }

    @Test
    fun readerWithoutADownloadedIssueSaysSo() {
        val activity = launch(OLDReaderActivity::class.java,
            Intent(app, OLDReaderActivity::class.java).putExtra(OLDReaderActivity.EXTRA__NEWSPAPER_ID, "SU_20261215_BRUXELLES"))
        // With no downloaded issue under that id, the reader stays open and shows the generic
        // unknown-error message.
        assertTrue(texts(activity).contains(activity.getString(R.string.message__error__unknown)))
    }

    @Test
    fun infoShowsItsPageUnderItsLabel() {
        val activity = launch(OLDInfoActivity::class.java, Intent(app, OLDInfoActivity::class.java)
            .putExtra(OLDInfoActivity.EXTRA__LABEL, "Mentions légales").putExtra(OLDInfoActivity.EXTRA__URL, "https://www.sudinfo.be/mentions-legales"))
        assertTrue(texts(activity).contains("Mentions légales"))
    }

    /** A stand-in article, as the library's article manager gets it by its node id. */
    private fun article(id: String): DPIArticle {
        var article: DPIArticle? = null
        // A throwaway activity supplies the Context, and the callback stores the fetched article
        // for the poll below.
        ArticlesManager.getInstance().getArticle(Robolectric.buildActivity(Activity::class.java).setup().get(), { article = it }, id, false)
        assertTrue(waitFor { article != null })
        return article!!
    }

    private fun assertShows(activity: Activity, vararg expected: String) {
        // The result of waitFor is ignored because the next line checks again, with a message that
        // lists what was actually shown.
        waitFor { texts(activity).containsAll(expected.toList()) }
        assertTrue("${activity.javaClass.simpleName} shows ${texts(activity)}", texts(activity).containsAll(expected.toList()))
    }

    /** The page the screen's web view loads. */
    private fun page(activity: Activity): String? {
        // Reads the last URL that Robolectric's WebView shadow recorded, or null when there is no
        // WebView or nothing has loaded yet.
        fun web() = views(activity.window.decorView, WebView::class.java).firstOrNull()?.let { shadowOf(it).lastLoadedUrl }
        waitFor { web() != null }
        return web()
    }

    @Test
    fun singleArticleOpensFromItsNodeIdWithItsLinkedArticles() {
        val activity = launch(OLDSingleArticleActivity::class.java,
            Intent(app, OLDSingleArticleActivity::class.java).putExtra(OLDSingleArticleActivity.EXTRA__ID, "1001"))
        assertShows(activity, "La Meuse en crue : les quais de Liège fermés à la circulation",
            "Seraing inaugure un nouveau parc au bord de l'eau", "Inondations : les bons réflexes à adopter")
    }

    @Test
    fun commentsShowTheArticleTheyAreAbout() {
        val activity = launch(OLDCommentsActivity::class.java,
            Intent(app, OLDCommentsActivity::class.java).putExtra(OLDCommentsActivity.EXTRA__ARTICLE, article("1005")))
        assertShows(activity, "Charleroi : le prolongement du métro vers Châtelet avance")
    }

    @Test
    fun addCommentClosesOnUp() {
        val activity = launch(OLDAddCommentActivity::class.java,
            Intent(app, OLDAddCommentActivity::class.java).putExtra("extra.article", article("1002")))
        assertShows(activity, activity.getString(R.string.app_name))
        // A RoboMenuItem with android.R.id.home stands for the toolbar's up button, and handling
        // it must finish the screen.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun favoritesListTheSavedArticles() {
        // The favorite is added before the screen opens and removed in finally, so it never leaks
        // into other tests, even when the assertion fails.
        FavoritesManager.add(article("1011"), BookmarkEventSource.FAVORITES)
        try {
            assertShows(launch(OLDFavoritesActivity::class.java), "Tour de Wallonie : un parcours taillé pour les puncheurs")
        } finally {
            FavoritesManager.remove(article("1011"), BookmarkEventSource.FAVORITES)
        }
    }

    @Test
    fun electionButtonOpensItsResultsPage() {
        val activity = launch(OLDElectionButtonsActivity::class.java,
            Intent(app, OLDElectionButtonsActivity::class.java).putExtra(OLDElectionButtonsActivity.EXTRA_WIDGET, DPIWidget(DPISection())))
        assertShows(activity, activity.getString(R.string.elections_regionales), activity.getString(R.string.toolbar_elections_brussels))
        activity.findViewById<Button>(R.id.button_brusselsElectionButtonLS).performClick()
        // The intent the button started is launched as an activity to check what it shows and
        // loads.
        val results = launch(OLDWebViewActivity::class.java, shadowOf(activity).nextStartedActivity)
        assertShows(results, activity.getString(R.string.toolbar_elections_brussels))
        // The expected page goes through Backend.url, like the other page checks in this class.
        assertEquals(Backend.url("https://www.sudinfo.be/elections/bruxelles"), page(results))
    }

    @Test
    fun socialLoginLinkNamesTheAddressToLink() {
        val activity = launch(OLDSocialLoginLinkActivity::class.java, OLDSocialLoginLinkActivity.newIntent(app,
            OLDSocialLoginLinkActivity.ActivityContext.LOGIN_SCREEN, "https://www.sudinfo.be/", SSOAuthentication.Type.CREDENTIALS, "lecteur@example.be"))
        // contains is used rather than equality: the address only has to appear within some shown
        // text, and the message lists all texts on failure.
        assertTrue(texts(activity).toString(), texts(activity).any { it.contains("lecteur@example.be") })
    }

    @Test
    fun purchasesSayWhenNoIssueIsOnTheDevice() {
        assertShows(launch(OLDPurchasesActivity::class.java), "Mes achats", "Aucun achat")
    }

    @Test
    fun authenticationShowsTheLoginForm() {
        val activity = launch(OLDAuthenticationActivity::class.java)
        assertShows(activity, "Se connecter", "Mot de passe oublié", "Inscription")
    }

    @Test
    fun charlieHostsItsRegistrationForm() {
        val activity = launch(OLDCharlieActivity::class.java)
        assertTrue(activity.supportFragmentManager.fragments.any { it is CharlieRegistrationFragment && it.isAdded })
        assertShows(activity, "Créer mon compte")
    }

    @Test
    fun newsArticlesOpensUnderTheAppTitle() {
        assertShows(launch(OLDNewsArticlesActivity::class.java), app.getString(R.string.app_name))
    }

    @Test
    fun onboardingShowsItsPages() {
        assertShows(launch(OLDOnboardingActivity::class.java), "Bienvenue", "Vos rubriques")
    }

    @Test
    fun passmediaLoadsTheLoginManagersPassmediaPage() {
        // Only the prefix up to the query mark is compared, since the test does not fix the query
        // string after it.
        assertTrue(page(launch(OLDPassmediaActivity::class.java))!!.startsWith(Backend.url("https://api-gateway.news.example/loginmanager/social/passmedia?")))
    }

    @Test
    fun passwordRecoveryShowsItsSendButton() {
        assertShows(launch(OLDPasswordRecoveryActivity::class.java), "Envoyer")
    }

    @Test
    fun profileLoadsTheAccountProfilePage() {
        assertEquals(Backend.url("https://account.news.example/profile?popup=validation&webview=1"), page(launch(OLDProfileActivity::class.java)))
    }

    @Test
    fun searchLoadsTheSitesSearchPage() {
        assertEquals(Backend.url("https://www.sudinfo.be/recherche"), page(launch(OLDSearchArticlesActivity::class.java)))
    }

    @Test
    fun thematicsPushsOpensUnderTheAppTitle() {
        assertShows(launch(OLDThematicsPushsActivity::class.java), app.getString(R.string.app_name))
    }
}

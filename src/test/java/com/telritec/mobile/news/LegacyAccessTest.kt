/*
 * Checks the legacy access rules under Robolectric: which walls the default and register-wall
 * access managers ask the article page to show, and where a reader who is not signed in is sent
 * from the supplements screen. Each access check is given a Walls recorder in place of the article
 * page, so the test reads back only the last display or hide call the manager made. Readers sign
 * in either through Paper.signIn or through SSOManager directly. The @After hook signs out so that
 * no session carries into the next test.
 */
package com.telritec.mobile.news

import android.app.Activity
import android.content.Intent
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.newspaper.Paper
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import be.misafen.sudinfo.androidApp.newspaper.Paper.signIn
import be.misafen.sudinfo.androidApp.newspaper.Paper.waitFor
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import com.telritec.mobile.news.activity.OLDAuthenticationActivity
import com.telritec.mobile.news.activity.OLDKioskActivity
import com.telritec.mobile.news.activity.OLDSupplementsActivity
import com.telritec.mobile.news.entity.SSOAuthentication
import com.telritec.mobile.news.entity.dpi.DPIArticle
import com.telritec.mobile.news.entity.replica.REPNewspaper
import com.telritec.mobile.news.factory.impl.accessmanager.DefaultAccessManagerImpl
import com.telritec.mobile.news.factory.impl.accessmanager.RegisterWallAccessManagerImpl
import com.telritec.mobile.news.fragment.RegisterWallFragment.BlocType
import com.telritec.mobile.news.interfaces.fragment.IArticleDetailFragment
import com.telritec.mobile.news.manager.PreferencesManager
import com.telritec.mobile.news.manager.SSOManager
import com.telritec.mobile.news.manager.replica.ReplicaManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The legacy access policies (paywall, register wall, issue download) for the stand-in's users. */
class LegacyAccessTest : AppTest() {

    /**
     * Runs after every test, pass or fail, so a sign-in from one test never changes the access
     * decisions of the next.
     */
    @After
    fun signOut() = Paper.signOut()

    /** What the policy asked the article page to show, last call wins. */
    private class Walls : IArticleDetailFragment {
        // Set by displayPaywall and cleared by hidePaywall; it starts false, so an untouched
        // recorder reads as no paywall.
        var paywall = false
        // Null means no register wall; otherwise it holds the block type last passed to
        // displayRegisterWall.
        var registerWall: BlocType? = null
        override fun displayPaywall() { paywall = true }
        override fun hidePaywall() { paywall = false }
        override fun displayRegisterWall(blocType: BlocType) { registerWall = blocType }
        override fun hideRegisterWall() { registerWall = null }
    }

    /**
     * Builds a bare DPIArticle that carries only the id and the free-access flag, the two fields
     * these access checks are given.
     */
    private fun article(id: String, free: Boolean) = DPIArticle().apply { setIdDPI(id); setIsFreeAccess(free) }

    /**
     * A fully set-up legacy login activity, used only as the Context that the access managers and
     * SSOManager take.
     */
    private fun activity(): Activity = Robolectric.buildActivity(OLDAuthenticationActivity::class.java).setup().get()

    /** Signs in through the news library's own SSO login (the legacy login manager). */
    private fun legacySignIn(activity: Activity, email: String, password: String) {
        SSOManager.loginWithCredentials(activity, SSOAuthentication().apply { setEmail(email); setPassword(password) }, true, null)
        // The login completes asynchronously, and waitFor returns whether the condition became
        // true, so asserting its result fails the test on a login that never completes.
        assertTrue(waitFor { SSOManager.isAuthenticated(activity) })
    }

    @Test
    fun anAnonymousReaderIsSentToSignInAndComesBackToTheSupplements() {
        ReplicaManager.setForceRefreshCache()
        // Starting the kiosk is what triggers the newspaper load polled below; the activity itself
        // is not kept.
        Robolectric.buildActivity(OLDKioskActivity::class.java).setup()
        assertTrue(waitFor { ReplicaManager.getNewspapers().isNotEmpty() })
        // The map is keyed by edition: !! fails the test if the edition is missing, and first()
        // fails it if the edition has no issue.
        val issue: REPNewspaper = ReplicaManager.getNewspapers()["SU_QUOTIDIENS,BRUXELLES"]!!.first()
        val supplements = Robolectric.buildActivity(OLDSupplementsActivity::class.java,
            Intent(app, OLDSupplementsActivity::class.java).putExtra(OLDSupplementsActivity.EXTRA__NEWSPAPER, issue)).setup().get()

        // A tap by an anonymous reader must open the sign-in screen and must not queue a download,
        // as the next three lines check.
        Paper.tapIssue(supplements)
        val login = shadowOf(supplements).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, login.component!!.className)
        assertTrue(PreferencesManager.getAllPrefsReaderDownloadingNewspaper(app).isEmpty())

        // once signed in, the sign-in screen closes back onto the supplements
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, login).setup().get()
        // navigateOut must finish the sign-in screen and start nothing, so the reader lands back
        // on the supplements screen still beneath it.
        auth.navigateOut()
        assertTrue(auth.isFinishing)
        assertNull(shadowOf(auth).nextStartedActivity)
    }

    @Test
    fun theSignInScreenOpenedFromTheKioskClosesBackOntoIt() {
        val kiosk = Robolectric.buildActivity(OLDKioskActivity::class.java).setup().get()
        // AuthenticationActivity.newInstance(kiosk) builds the launch intent the way the kiosk
        // would.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, AuthenticationActivity.newInstance(kiosk)).setup().get()
        auth.navigateOut()
        assertTrue(auth.isFinishing)
        assertNull(shadowOf(auth).nextStartedActivity)
    }

    @Test
    fun thePaywallCoversPaidArticlesForReadersWithoutTheNewsService() {
        val activity = activity()
        val walls = Walls()
        // Article 1003 is paid and 1001 is free; with no session, the paid one gets the paywall.
        DefaultAccessManagerImpl().canReadArticle(activity, article("1003", false), walls)
        assertTrue(walls.paywall)
        DefaultAccessManagerImpl().canReadArticle(activity, article("1001", true), walls)
        // The same recorder is reused, so false here means the manager called hidePaywall for the
        // free article, not merely that it skipped the call.
        assertEquals(false, walls.paywall)

        // Signing in with this subscribed account must lift the paywall on the same paid article.
        signIn("abonne.start@example.be", "Start-2024")
        DefaultAccessManagerImpl().canReadArticle(activity, article("1003", false), walls)
        assertEquals(false, walls.paywall)
    }

    @Test
    fun theRegisterWallLetsAVisitorReadFiveFreeArticlesAMonth() {
        val activity = activity()
        val walls = Walls()
        // Five distinct ids plus a repeat of 1001: the repeat must not use up a sixth read, so all
        // six calls stay without a wall.
        for (id in listOf("1001", "1002", "1004", "1006", "1007", "1001")) {
            RegisterWallAccessManagerImpl().canReadArticle(activity, article(id, true), walls)
            assertNull(id, walls.registerWall)
        }
        // 1008 is the sixth distinct free article, one past the five, so the visitor gets the
        // registration form.
        RegisterWallAccessManagerImpl().canReadArticle(activity, article("1008", true), walls)
        assertEquals(BlocType.REGISTRATION_FORM, walls.registerWall)
        assertEquals(false, walls.paywall)

        // a paid article gets the paywall only
        RegisterWallAccessManagerImpl().canReadArticle(activity, article("1003", false), walls)
        // The paid article shows the paywall, and it also clears the register wall left by the
        // previous call.
        assertTrue(walls.paywall)
        assertNull(walls.registerWall)
    }

    @Test
    fun aSignedInReaderMustHaveVerifiedTheEmailOnceTheDeadlineIsPast() {
        val activity = activity()
        val walls = Walls()
        // This account's email is unverified, so even a free article is blocked with the
        // email-unvalidated block.
        legacySignIn(activity, "non.verifie@example.be", "NonVerifie-2024")
        RegisterWallAccessManagerImpl().canReadArticle(activity, article("1001", true), walls)
        assertEquals(BlocType.EMAIL_UNVALIDATED, walls.registerWall)

        SSOManager.logout(activity, null)
        // The test waits for the logout to finish so that the second login does not overlap the
        // first session.
        assertTrue(waitFor { !SSOManager.isAuthenticated(activity) })
        legacySignIn(activity, "lecteur@example.be", "Lecteur-2024")
        RegisterWallAccessManagerImpl().canReadArticle(activity, article("1001", true), walls)
        // Null here means the earlier wall was hidden for the verified reader, not just left in
        // place.
        assertNull(walls.registerWall)
    }

    @Test
    fun aNewsSubscriberSeesNeitherWall() {
        val activity = activity()
        // Both walls start shown, so the assertions prove that the manager actively hides each one
        // for a subscriber.
        val walls = Walls().apply { paywall = true; registerWall = BlocType.REGISTRATION_FORM }
        signIn("abonne.start@example.be", "Start-2024")
        RegisterWallAccessManagerImpl().canReadArticle(activity, article("1003", false), walls)
        assertEquals(false, walls.paywall)
        assertNull(walls.registerWall)
    }
}

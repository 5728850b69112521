/*
 * Covers the welcome pager inside the onboarding activity, which is launched through
 * Onboarding.launchToPager with only simplified onboarding turned off. The first test clicks
 * through both pages to the consent notice and accepts it through the Didomi SDK. It then checks
 * that the app's DidomiManager reports consent for Google and waits until navigation enters the
 * authentication graph. The second test navigates there directly, checks that no pager page stays
 * resumed, presses back, and counts page-1 fragments found by walking every fragment manager
 * recursively, so a return that leaves a duplicate page shows up as a count of two.
 */
package be.misafen.sudinfo.androidApp.onboarding

import android.widget.Button
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.navController
import be.misafen.sudinfo.androidApp.ui.onboarding.pager.OnboardingPagerStep1Fragment
import be.misafen.sudinfo.androidApp.ui.onboarding.pager.OnboardingPagerStep2Fragment
import io.didomi.sdk.Didomi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/** The splash routes a first launch to the welcome pager; page 1, page 2, the consent notice, then sign-in. */
class WelcomePagerTest : AppTest() {
    companion object {
        /**
         * Only simplified onboarding is set here, so the start-screen flag keeps its default.
         */
        @JvmStatic @BeforeClass fun fullOnboarding() { Onboarding.publishRemoteConfig("simplify_onboarding_enabled=false") }
        @JvmStatic @AfterClass fun defaults() { Onboarding.unpublishRemoteConfig() }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun nextNextShowsTheConsentNoticeThenTheAuthenticationGraph() {
        val controller = Onboarding.launchToPager(compose)
        val activity = controller.get()
        val nav = navController(activity)
        val pager = activity.findViewById<ViewPager2>(R.id.onboarding_viewPager)
        val next = activity.findViewById<Button>(R.id.onboarding_pager_next_button)
        // The pager opens on the first page, index 0.
        assertEquals(0, pager.currentItem)

        next.performClick()
        // Page changes are posted, so the test waits instead of asserting right after the click.
        compose.await { pager.currentItem == 1 }

        next.performClick()
        compose.await { Didomi.getInstance().isNoticeVisible() }
        Didomi.getInstance().setUserAgreeToAll()
        val didomi = (ApplicationProvider.getApplicationContext<android.app.Application>() as DIAware).di.direct.instance<DidomiManager>()
        // Consent given through the SDK must be visible to the app's own manager, checked here for
        // the Google vendor.
        assertTrue(didomi.hasConsent(Vendor.GOOGLE))

        // The current destination lies inside the authentication graph, so the test checks its
        // parent's id, not its own.
        compose.await { nav.currentDestination?.parent?.id == R.id.authentication_nav_graph }
        controller.close()   // its Compose screens would keep later tests' Compose from idling
    }

    /**
     * Depth-first walk: each fragment contributes itself if it is a pager page, then any pages
     * under its child manager, because fragments in child managers are not in the top-level list.
     */
    private fun pages(fragments: FragmentManager): List<Fragment> = fragments.fragments.flatMap { fragment ->
        listOfNotNull(fragment.takeIf { it is OnboardingPagerStep1Fragment || it is OnboardingPagerStep2Fragment }) + pages(fragment.childFragmentManager)
    }

    @Test
    fun thePagesGoWithThePagerAndComeBackOnceWithIt() {
        val controller = Onboarding.launchToPager(compose)
        val activity = controller.get()
        val nav = navController(activity)
        // Uses the action directly instead of going through the consent flow.
        nav.navigate(R.id.action_onboardingPagerFragment_to_authentication_nav_graph)
        compose.await { nav.currentDestination?.parent?.id == R.id.authentication_nav_graph }
        // After leaving the pager, none of its pages may still be resumed.
        assertTrue(pages(activity.supportFragmentManager).none { it.isResumed })

        // Back pops the authentication graph, which brings the pager destination back.
        activity.onBackPressedDispatcher.onBackPressed()
        compose.await { activity.findViewById<ViewPager2>(R.id.onboarding_viewPager) != null }
        // Lets pending Compose and fragment work settle before the count.
        compose.waitForIdle()
        // Exactly one page-1 fragment is expected: zero means the page did not come back, and two
        // means the old one was kept next to a new one.
        assertEquals(1, pages(activity.supportFragmentManager).count { it is OnboardingPagerStep1Fragment })
        controller.close()
    }
}

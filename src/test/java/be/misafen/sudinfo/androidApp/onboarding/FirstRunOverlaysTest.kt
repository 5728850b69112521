/*
 * Checks MainActivity's first-run overlays for a signed-in subscriber. The first is a
 * TutorialFragment, shown while the "finished" flag in the "onboarding" preferences is false;
 * tapping its view removes it and sets that flag. The second is a FavoriteFacetSelectionFragment,
 * which appears on the third launch once onboarding is finished and goes away when its close
 * button is tapped. Every launch goes through launch(), which records the controller so that
 * @After closes them all. Waits go through Onboarding.await on the empty compose rule.
 */
package be.misafen.sudinfo.androidApp.onboarding

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.facet.FavoriteFacetSelectionFragment
import be.misafen.sudinfo.androidApp.ui.tutorial.TutorialFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The tutorial overlay over MainActivity until tapped; the favourite-facet picker on the third launch. */
class FirstRunOverlaysTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Holds each controller this test launched. Each close runs inside runCatching, so a failing
     * close, for example on an activity already destroyed, does not stop the rest.
     */
    private val launched = mutableListOf<ActivityController<MainActivity>>()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it }

    /** MainActivity keeps composing (loading indicators) while it lives: later tests wait for an idle Compose. */
    @After
    fun closeActivities() = launched.forEach { runCatching { it.close() } }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun signedIn() {
        runBlocking { (app as DIAware).di.direct.instance<UserManager>().login(EmailCredentials("abonne.premium@example.be", "Premium-2024")) }
    }

    /**
     * Looks only at the activity's top-level fragments and returns the first tutorial or picker
     * found, or null when neither is attached.
     */
    private fun ActivityController<MainActivity>.overlay(): androidx.fragment.app.Fragment? =
        get().supportFragmentManager.fragments.firstOrNull { it is TutorialFragment || it is FavoriteFacetSelectionFragment }

    private fun onboardingFinished() = app.getSharedPreferences("onboarding", Context.MODE_PRIVATE).getBoolean("finished", false)

    @Test
    fun theTutorialStaysUntilTappedAndTheTapFinishesOnboarding() {
        val main = launch()
        compose.await { main.overlay()?.view != null }
        val tutorial = main.overlay()!!
        assertTrue(tutorial is TutorialFragment)
        // Before the tap, the flag still holds its default, false.
        assertFalse(onboardingFinished())

        tutorial.requireView().performClick()
        compose.await { main.overlay() == null }
        assertTrue(onboardingFinished())

        // Next launch: no tutorial any more.
        val again = launch()
        // With an always-true condition, this call only lets the activity settle as far as await
        // does before the overlay is checked.
        compose.await { true }
        assertNull(again.overlay())
    }

    @Test
    fun theThirdLaunchOpensTheFavouriteFacetPickerWhichCloses() {
        // commit writes the flag synchronously, so it is stored before the first launch reads the
        // preferences.
        app.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit().putBoolean("finished", true).commit()
        // Two launches, each driven through destroy, that must show no overlay; the picker is
        // expected only on the third.
        repeat(2) {
            val launch = launch()
            compose.await { true }
            assertNull(launch.overlay())
            launch.pause().stop().destroy()
        }
        val third = launch()
        compose.await { third.overlay()?.view != null }
        val picker = third.overlay()!!
        assertTrue(picker is FavoriteFacetSelectionFragment)
        // Taps the picker's own close button, which must remove the overlay.
        picker.requireView().findViewById<android.view.View>(R.id.imageButton_preferences_selection_close).performClick()
        compose.await { third.overlay() == null }
    }
}

/*
 * Starts MainActivity, answers the Didomi consent notice, then sends one Firebase event and one
 * Piano event through the Tracker held in the app's Kodein container. It checks which of the two
 * Piano Analytics records. Each controller is kept so the @After can close it, and runCatching
 * keeps one failed close from skipping the others.
 */
package be.misafen.sudinfo.androidApp.common

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.analytics.FirebaseEvent
import be.misafen.library.analytics.PianoEvent
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.ui.MainActivity
import io.didomi.sdk.Didomi
import io.piano.android.analytics.PianoAnalytics
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Once the consent notice is answered the vendors are made; Tracker.track then reaches Piano Analytics with the Piano events only. */
class AnalyticsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    /**
     * setup drives the activity to resumed, and the controller is recorded for closing after the
     * test.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it }

    /** MainActivity keeps composing (loading indicators) while it lives: later tests wait for an idle Compose. */
    @After
    fun closeActivities() = launched.forEach { runCatching { it.close() } }

    /**
     * The cast to DIAware below needs this application to implement it.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun answerTheNotice(agree: Boolean) {
        launch()
        compose.await { Didomi.getInstance().isNoticeVisible() }
        if (agree) Didomi.getInstance().setUserAgreeToAll() else Didomi.getInstance().setUserDisagreeToAll()
        // Lets the consent answer take effect before anything is tracked.
        compose.await { true }
    }

    @Test
    fun afterConsentPianoEventsReachPianoAndFirebaseEventsDoNot() {
        answerTheNotice(agree = true)
        // The Tracker comes from the application's Kodein container, as the app code gets it.
        val tracker = (app as DIAware).di.direct.instance<Tracker>()
        tracker.track(FirebaseEvent.ONBOARDING_WELCOME)
        tracker.track(PianoEvent.ONBOARDING_FACETTES)
        val piano = PianoAnalytics.getInstance()
        // Sending is not done when track returns, so this polls for the Piano event, matched by
        // its "facettes" property value.
        compose.await { piano.sentEvents.any { event -> event.properties.any { it.value == "facettes" } } }
        // The Firebase event is looked up by name and must never have reached Piano.
        assertTrue(piano.sentEvents.none { it.name == FirebaseEvent.ONBOARDING_WELCOME.eventName })
    }
}

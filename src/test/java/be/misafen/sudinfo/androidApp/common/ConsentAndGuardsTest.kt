/*
 * Checks DidomiManager's view of Google and Gemius consent while the Didomi SDK state changes.
 * launch starts MainActivity so the notice appears. The test then refuses in the notice, opens the
 * preferences through the manager, and sets a status that grants every notice purpose but only
 * Google's vendor id. Controllers are recorded and closed after each test.
 */
package be.misafen.sudinfo.androidApp.common

import android.view.WindowManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.ui.MainActivity
import com.telritec.mobile.news.manager.PreferencesManager
import io.didomi.sdk.Didomi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Consent through the app's DidomiManager. */
class ConsentAndGuardsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it }

    /** MainActivity keeps composing (loading indicators) while it lives: later tests wait for an idle Compose. */
    @After
    fun closeActivities() = launched.forEach { runCatching { it.close() } }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun consentFollowsTheUsersChoiceInTheNoticeAndThePreferences() {
        val didomi = (app as DIAware).di.direct.instance<DidomiManager>()
        val main = launch()
        compose.await { Didomi.getInstance().isNoticeVisible() }
        // Before any answer, the manager reports no consent for Google.
        assertFalse(didomi.hasConsent(Vendor.GOOGLE))

        Didomi.getInstance().setUserDisagreeToAll()
        assertFalse(didomi.hasConsent(Vendor.GOOGLE))
        // A refusal still counts as an answer, so the notice goes away.
        assertEquals(false, Didomi.getInstance().isNoticeVisible())

        didomi.showPreferences(main.get())
        // Grants all notice purposes but only Vendor.GOOGLE's id, so GEMIUS stays refused below.
        Didomi.getInstance().setUserStatus(Didomi.NOTICE_PURPOSES.toSet(), setOf(Vendor.GOOGLE.id))
        assertTrue(didomi.hasConsent(Vendor.GOOGLE))
        assertFalse(didomi.hasConsent(Vendor.GEMIUS))
        // Once a status is set, the consent string the manager hands out is not empty.
        assertTrue(didomi.getContString().isNotEmpty())
    }
}

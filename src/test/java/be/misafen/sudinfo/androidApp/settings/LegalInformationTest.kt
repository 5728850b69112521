/*
 * Tests the legal information screen: the consent preferences, the legal page in a web view, and
 * unlocking developer mode. Developer mode is unlocked by tapping the version ten times and
 * entering a password in a dialog. The first test waits for the consent SDK to be ready, then
 * follows each entry and inspects the started intent or the URL the web view loaded. The second
 * test checks that a wrong password stores nothing and shows no developer row.
 */
package be.misafen.sudinfo.androidApp.settings

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.core.network.Backend
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.settings.devmode.DevModeActivity
import be.misafen.sudinfo.androidApp.ui.settings.information.LegalInformationActivity
import be.misafen.sudinfo.androidApp.ui.settings.information.WebViewActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.telritec.mobile.news.manager.PreferencesManager
import io.didomi.sdk.Didomi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LegalInformationTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Polls for up to 10 s, fully idling the main looper and sleeping 50 ms in each round. The
     * final assert fails the test on a timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    private fun enterPasswordAfterTenTaps(password: String) {
        // The version sits below the window's fold here, so its own click action is used.
        repeat(10) { compose.onNodeWithText("Version", substring = true).performSemanticsAction(SemanticsActions.OnClick) }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputEditText()!!.setText(password)
        dialog.getActionButton(DialogAction.POSITIVE)!!.performClick()
        // Lets Compose settle so that the developer mode row exists before the next lookup.
        compose.waitForIdle()
    }

    @Test
    fun consentLegalPageAndDeveloperModeAreReached() {
        ActivityScenario.launch(LegalInformationActivity::class.java).use { scenario ->
            waitFor { Didomi.getInstance().isReady }
            compose.onNodeWithText("Gérer mes consentements").performClick()
            assertTrue(Didomi.getInstance().isPreferencesVisible())

            compose.onNodeWithText("Mentions légales").performClick()
            lateinit var page: Intent
            scenario.onActivity { page = shadowOf(it).nextStartedActivity }
            assertEquals(WebViewActivity::class.java.name, page.component?.className)
            // The expected URL is built from the configured legal path through Backend.url.
            val legals = (app as DIAware).di.direct.instance<UrlsConfig>().legals
            ActivityScenario.launch<WebViewActivity>(page).use { web ->
                web.onActivity { assertEquals(Backend.url(legals), shadowOf(it.findViewById<WebView>(R.id.webView_web_view)).lastLoadedUrl) }
            }

            enterPasswordAfterTenTaps("<dev-mode-password>")
            // A correct password is kept as valid in the preferences.
            assertTrue(PreferencesManager.getPrefUserDeveloperModeValidPassword(app))
            compose.onNodeWithText("Mode développeur").performClick()
            scenario.onActivity {
                assertEquals(DevModeActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
            }
        }
    }

    @Test
    fun aWrongPasswordLeavesDeveloperModeOff() {
        ActivityScenario.launch(LegalInformationActivity::class.java).use {
            enterPasswordAfterTenTaps("guess")
            assertFalse(PreferencesManager.getPrefUserDeveloperModeValidPassword(app))
            // With a wrong password, no developer mode row is shown.
            assertTrue(compose.onAllNodesWithText("Mode développeur").fetchSemanticsNodes().isEmpty())
        }
    }
}

/*
 * Tests the developer mode screens: the screenshot switch, sharing the account's login id, and the
 * editorial test-environment switch. It first sets the unlock preference and logs in a premium
 * account through UserManager. In DevModeActivity it toggles the switch, then clicks two rows and
 * keeps the intents they start. Each kept intent is launched in turn: the ids screen must share
 * the login id through a chooser, and the stage screen must enable the editorial dev flag and
 * empty the editorial cache. clickRow clicks view-based rows by finding a TextView by its text and
 * climbing to a clickable ancestor.
 */
package be.misafen.sudinfo.androidApp.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.utils.EditorialCache
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.settings.devmode.DevModeActivity
import be.misafen.sudinfo.androidApp.ui.settings.devmode.DevModeIdsActivity
import be.misafen.sudinfo.androidApp.ui.settings.devmode.DevModeStageActivity
import com.telritec.mobile.news.manager.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf

class DevModeTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Resolves Kodein's direct DI again on each access.
     */
    private val di get() = (app as DIAware).di.direct

    /**
     * Collects every TextView under the view, depth first and in child order.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickRow(root: View, text: String) {
        // Idles before the search so that pending UI work has run, and after the click so that
        // work posted by the click runs.
        shadowOf(Looper.getMainLooper()).idle()
        var row: View = textViews(root).first { it.text == text }
        // The text view itself has no click listener, so the code climbs to the first parent that
        // has one.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun screenshotsIdsAndStageSwitches() {
        // Unlocked from the legal information screen.
        PreferencesManager.setPrefUserDeveloperModeValidPassword(app, true)
        val login = runBlocking { di.instance<UserManager>().login(EmailCredentials("abonne.premium@example.be", "Premium-2024")) }

        lateinit var ids: Intent
        lateinit var stage: Intent
        ActivityScenario.launch(DevModeActivity::class.java).use { scenario ->
            val allowed = !PreferencesManager.getPrefUserScreenshotsAllowed(app)
            compose.onNode(isToggleable()).performClick()
            assertEquals(allowed, PreferencesManager.getPrefUserScreenshotsAllowed(app))
            scenario.onActivity {
                // FLAG_SECURE is set exactly when screenshots are not allowed.
                assertEquals(allowed, it.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE == 0)
            }
            compose.onNodeWithText("Identifiants").performClick()
            compose.onNodeWithText("Environnement de test").performClick()
            scenario.onActivity {
                // Robolectric hands back the latest start first, so the stage screen, started
                // second, is read before the ids screen.
                stage = shadowOf(it).nextStartedActivity
                ids = shadowOf(it).nextStartedActivity
            }
        }

        assertEquals(DevModeIdsActivity::class.java.name, ids.component?.className)
        ActivityScenario.launch<DevModeIdsActivity>(ids).use { scenario ->
            scenario.onActivity {
                // The row shows the login id as its text, and clicking it shares that id.
                clickRow(it.window.decorView, login.loginId)
                val chooser = shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                @Suppress("DEPRECATION")
                val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(login.loginId, share.getStringExtra(Intent.EXTRA_TEXT))
            }
        }

        assertEquals(DevModeStageActivity::class.java.name, stage.component?.className)
        val cache = di.instance<EditorialCache>()
        // An entry is put in the cache so that its clearing can be observed.
        cache.sectionsList["une"] = emptyList()
        ActivityScenario.launch<DevModeStageActivity>(stage).use { scenario ->
            scenario.onActivity { clickRow(it.window.decorView, "Éditorial") }
        }
        assertTrue(di.instance<DevFlagsManager>().isEnabled(DevFlag.STAGE_EDITORIAL))
        // Switching the editorial stage empties the sections cache.
        assertTrue(cache.sectionsList.isEmpty())
    }
}

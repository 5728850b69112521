/*
 * Drives the notifications settings screen through Compose semantics and checks that each switch
 * reaches both the app's stored push tags and the Airship channel. The first test taps a theme
 * switch twice and then the master switch twice, and after each tap reads the state from
 * PrefPushTags, the injected IPushManager and UAirship. The second test saves a formatted push
 * list directly and reads it back. Switches are found by semantics, so the master-switch steps
 * depend on where that switch sits in the node order.
 */
package be.misafen.sudinfo.androidApp.settings

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.library.editorial.entity.PushList
import be.misafen.sudinfo.androidApp.logic.pushs.PrefPushTags
import be.misafen.sudinfo.androidApp.logic.pushs.getPushsList
import be.misafen.sudinfo.androidApp.logic.pushs.saveFormattedPushs
import be.misafen.sudinfo.androidApp.ui.settings.customize.NotificationsActivity
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class NotificationsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun themeAndMasterSwitchesReachPreferencesAndAirship() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Resolved from the application's Kodein container; the cast requires the test application
        // to implement DIAware and fails otherwise.
        val pushManager = (app as DIAware).di.direct.instance<IPushManager>()
        ActivityScenario.launch(NotificationsActivity::class.java).use {
            // The theme rows appear some time after launch, so the test polls for up to 10 000 ms
            // until a Sports node exists; the onNode lookup below would fail if it ran earlier.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Sports").fetchSemanticsNodes().isNotEmpty() }
            // Matches the toggleable node whose parent carries the Sports text, that is the switch
            // of that theme's row rather than the label itself.
            val sports = compose.onNode(isToggleable() and hasParent(hasText("Sports")))
            sports.performClick().assertIsOn()
            assertTrue(PrefPushTags.containsTag(app, "sports"))
            // The subscription must also reach the Airship channel: the tag inside the
            // notification-group tag group, and an attribute named after the tag that holds the
            // string true.
            assertTrue("sports" in UAirship.shared().channel.tagGroups["notification-group"].orEmpty())
            assertEquals("true", UAirship.shared().channel.attributes["sports"])
            sports.performClick().assertIsOff()   // a second tap unsubscribes
            assertFalse(PrefPushTags.containsTag(app, "sports"))

            // Index 0 relies on the master switch being the first toggleable node. Turning it off
            // must disable push both in the app's IPushManager and in Airship's user
            // notifications.
            compose.onAllNodes(isToggleable())[0].performClick().assertIsOff()
            assertFalse(pushManager.isPushEnabled())
            assertFalse(UAirship.shared().pushManager.userNotificationsEnabled)
            compose.onAllNodes(isToggleable())[0].performClick().assertIsOn()
            assertTrue(pushManager.isPushEnabled())
        }
    }

    @Test
    fun aThemeWhoseNameHoldsTheSeparatorsIsKept() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The title holds a colon and semicolons. The round trip through saveFormattedPushs and
        // getPushsList must still return exactly one entry, with id foot and subscribed true.
        saveFormattedPushs(app, listOf(PushList("foot", "Foot : D1; D2", "push_foot", false, true)))
        assertEquals(listOf("foot" to true), getPushsList(app).map { it.id to it.subscribed })
    }
}

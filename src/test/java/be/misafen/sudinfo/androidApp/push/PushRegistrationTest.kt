/*
 * Calls the app's IPushManager from the DI container, then reads Airship's own channel, contact,
 * privacy and analytics state, so each test checks what actually reaches the SDK. Before every
 * test, airshipReady waits until Airship has taken off in this application and the push listener
 * is set, because UAirship.shared() is not usable before take-off. Sign-in goes through the
 * Links.kt helper or UserManager directly. updateUserProperties is called after each change of
 * sign-in state, and the attributes are checked after that call.
 */
package be.misafen.sudinfo.androidApp.push

import be.misafen.library.user.UserManager
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.domain.entity.ModelEvent
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.entity.UserStatus
import be.misafen.sudinfo.androidApp.extensions.toAnalyticsEvent
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/** Push registration, segmentation (tags, attributes, events) and thematic subscriptions. */
class PushRegistrationTest : AppTest() {

    /**
     * Getters, so each use looks up the current instances instead of keeping ones captured when
     * the test object was built.
     */
    private val pushManager get() = (app as DIAware).di.direct.instance<IPushManager>()
    private val airship get() = UAirship.shared()

    @Before
    fun takenOff() {
        airshipReady()
    }

    @Test
    fun afterConsentTheDeviceRegistersAndTheSignedInMemberIsIdentified() {
        // This tag is set during take-off, with no test call before it.
        assertEquals(setOf("google"), airship.channel.tagGroups["android-platform"])
        assertTrue(airship.privacyManager.isEnabled(PrivacyManager.Feature.IN_APP_AUTOMATION))

        signIn()
        // True after sign-in and false after logout below; the named user follows the login's id.
        pushManager.updateUserProperties(true)
        val userManager = (app as DIAware).di.direct.instance<UserManager>()
        assertEquals(userManager.login!!.loginId, airship.contact.namedUserId)
        assertEquals(UserStatus.STATUS_SUBSCRIBED.toString(), airship.channel.attributes["memberstatus"])
        assertEquals("true", airship.channel.attributes["gdpr"])

        runBlocking { userManager.logout() }
        pushManager.updateUserProperties(false)
        // With false, the named user is cleared and the member status becomes anonymous.
        assertNull(airship.contact.namedUserId)
        assertEquals(UserStatus.STATUS_ANONYMOUS.toString(), airship.channel.attributes["memberstatus"])
    }

    @Test
    fun aMemberWithoutNewsAccessIsNotSubscribedAndHisOfferAttributesAreCleared() {
        signIn("lecteur@example.be", "Lecteur-2024")
        pushManager.updateUserProperties(true)
        assertEquals(UserStatus.STATUS_NOT_SUBSCRIBED.toString(), airship.channel.attributes["memberstatus"])
        // The cleared offer attribute is written as a single space.
        assertEquals(" ", airship.contact.attributes["offer_id"])
    }

    @Test
    fun thematicPushesBecomeTagsAndAttributes() {
        // Themes set to true become tags in the notification-group group, while every theme, true
        // or false, becomes a string attribute.
        pushManager.setThematicsPushs(hashMapOf("sports" to true, "breaking" to false))
        assertEquals(setOf("sports"), airship.channel.tagGroups["notification-group"])
        assertEquals("true", airship.channel.attributes["sports"])
        assertEquals("false", airship.channel.attributes["breaking"])
    }

    @Test
    fun unsubscribingFromEveryThemeTurnsPushesOffWhileNotificationsAreOn() {
        // Push is turned on in both Airship and shared storage first, so the off state checked
        // below can only come from unsubscribing.
        pushManager.enablePushsInAirship(true)
        pushManager.enablePushsInShared(true)
        pushManager.setThematicsPushs(hashMapOf("sports" to false, "breaking" to false))
        assertFalse(pushManager.isPushEnabled())
        // With no theme on, the tag group is absent rather than an empty set.
        assertNull(airship.channel.tagGroups["notification-group"])
    }

    @Test
    fun eventsAndScreensReachAirship() {
        val read = ModelEvent.ArticleEvent("La Meuse en crue", "Liège", "https://www.sudinfo.be/id1001/article/x", false)
        pushManager.sendCustomEvent(read)
        // Only the event name is compared; last() is the most recently tracked event.
        assertEquals(read.toAnalyticsEvent().eventName, airship.analytics.trackedEvents.last().eventName)
        pushManager.trackScreen("Article", app)
        assertEquals("Article", airship.analytics.trackedScreens.last())
    }
}

/*
 * Drives the whole onboarding inside one Robolectric activity controller. The class-level remote
 * config turns off both the simplified path and the start-screen choice. The test walks the pager
 * and the consent notice, signs in through the DI container's UserManager, and recreates the
 * activity so the dispatcher runs again. It then checks the push-theme list loaded from the back
 * end, answers the notification permission request by hand, and follows the success screen to
 * MainActivity. Each step waits with await for the destination or view of the step before it,
 * because navigation and loading run as posted looper tasks.
 */
package be.misafen.sudinfo.androidApp.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.navController
import be.misafen.sudinfo.androidApp.ui.MainActivity
import com.urbanairship.UAirship
import io.didomi.sdk.Didomi
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf

/** Full onboarding (no start-screen flag): region, push themes, the notification permission, success, MainActivity. */
class PushThemesTest : AppTest() {
    companion object {
        @JvmStatic @BeforeClass fun fullOnboarding() {
            // Runs once before the class, so the property is set before newProcess and the launch
            // read the config; both flags false means neither the simplified path nor the
            // start-screen choice appears.
            Onboarding.publishRemoteConfig("simplify_onboarding_enabled=false,home_screen_choice_onboarding_mobile_enabled=false")
        }
        /**
         * Clears the property so later test classes see the default remote config again.
         */
        @JvmStatic @AfterClass fun defaults() { Onboarding.unpublishRemoteConfig() }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun oneSwitchPerPushThemeThenTheSuccessScreenOpensMainActivity() {
        val di = (ApplicationProvider.getApplicationContext<android.app.Application>() as DIAware).di
        // A var because recreate returns a new controller, whose activity replaces the old one.
        var controller = Onboarding.launchToPager(compose)
        val next = controller.get().findViewById<Button>(R.id.onboarding_pager_next_button)
        // Two clicks go from page 1 to page 2 and then past the last page, which brings up the
        // consent notice.
        next.performClick()
        next.performClick()
        compose.await { Didomi.getInstance().isNoticeVisible() }
        // Agreeing closes the notice; only after that does navigation reach the dispatcher.
        Didomi.getInstance().setUserAgreeToAll()
        compose.await { navController(controller.get()).currentDestination?.id == R.id.onboardingDispatcherFragment }
        // Signing in while the dispatcher shows, then recreating, makes the dispatcher run again
        // for a signed-in user and move on to region choice.
        runBlocking { di.direct.instance<UserManager>().login(EmailCredentials("abonne.premium@example.be", "Premium-2024")) }
        controller = controller.recreate()
        // Looked up after recreate, because the old controller's NavController belongs to the
        // destroyed activity.
        val nav = navController(controller.get())
        compose.await { compose.onAllNodesWithText("Liège").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Liège").performClick()

        compose.await { nav.currentDestination?.id == R.id.onboardingNotificationFragment }
        val list = controller.get().findViewById<RecyclerView>(R.id.onboarding_notifications_recyclerView)
        compose.await { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, list.adapter!!.itemCount)   // the back end's push themes
        // Measuring and laying out the list at 1080×1920 binds its view holders; without a layout,
        // findViewHolderForAdapterPosition(0) can return null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.notification_switch)
        assertTrue(first.isChecked)   // "Info urgente" is on by default
        controller.get().findViewById<Button>(R.id.onboarding_notification_submit_button).performClick()
        // The shadow records the last permission request; its requestCode is reused below to
        // answer it.
        val asked = shadowOf(controller.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // Airship notifications stay off until the permission is granted.
        assertFalse(UAirship.shared().pushManager.userNotificationsEnabled)
        // No system dialog appears under Robolectric, so the test delivers the grant itself with
        // the recorded request code.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        compose.await { nav.currentDestination?.id == R.id.onboardingSuccessFragment }
        assertTrue(UAirship.shared().pushManager.userNotificationsEnabled)
        compose.await { controller.get().findViewById<Button>(R.id.onboarding_success_next_button) != null }
        controller.get().findViewById<Button>(R.id.onboarding_success_next_button).performClick()
        // peek leaves the intent queued; nextStartedActivity below removes and returns it.
        compose.await { shadowOf(controller.get()).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
        // The onboarding activity finishes once it has started MainActivity.
        assertTrue(controller.get().isFinishing)
        controller.close()
    }
}

/*
 * Checks the window and lifecycle behaviour an activity gets, using EmailSentActivity as host and
 * AuthenticationActivity for back navigation between fragments. onScreen builds, sets up and
 * closes the activity around each check, so every test works on a fresh resumed instance. The
 * tests feed it system events: window insets, lost and regained network callbacks on the shadow
 * ConnectivityManager, and MediaStore change notifications. Each test then waits through the
 * compose rule for the visible result. In the screenshot test the order matters: each preference
 * change is followed by a pause and resume before the secure flag is checked again.
 */
package be.misafen.sudinfo.androidApp.common

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.ConnectivityManager
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.app
import be.misafen.sudinfo.androidApp.article.Support.shows
import be.misafen.sudinfo.androidApp.ui.connection.limitation.EmailSentActivity
import com.telritec.mobile.news.manager.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import org.junit.Test
import be.misafen.sudinfo.androidApp.auth.currentFragment
import be.misafen.sudinfo.androidApp.auth.hubClick
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.connection.dispatcher.ConnectionDispatcherFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The guards every screen gets from BaseActivity (here on a small one, the "e-mail sent" screen),
 * and BaseFragment's back press.
 */
class ActivityGuardsTest : AppTest() {
    /** Recomposes the screens of every test (without it, only the first test's Compose would). */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * use closes the controller even when check throws, and returns what check returns.
     */
    private fun <T> onScreen(check: (ActivityController<EmailSentActivity>) -> T) =
        Robolectric.buildActivity(EmailSentActivity::class.java, EmailSentActivity.newInstance(app)).setup().use(check)

    /**
     * Kotlin's infix `and` binds tighter than `!=`, so this reads as (flags and FLAG_SECURE) != 0,
     * true while the window blocks screenshots.
     */
    private fun EmailSentActivity.isSecure() = window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    @Test
    fun aScreenIsPortraitEdgeToEdgeAndShowsTheOfflineBarWhileTheNetworkIsLost() {
        onScreen { controller ->
            val activity = controller.get()
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
            assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
            // The system bars' insets become the content's padding.
            val content = activity.findViewById<View>(android.R.id.content)
            // Top inset 63 and bottom inset 126, with none on the sides; the padding is then read
            // in left, top, right, bottom order and must match exactly.
            ViewCompat.dispatchApplyWindowInsets(content, WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 63, 0, 126)).build())
            assertEquals(listOf(0, 63, 0, 126), listOf(content.paddingLeft, content.paddingTop, content.paddingRight, content.paddingBottom))

            val offline = activity.getString(R.string.network_disconnected)
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            // The callbacks below need a network object to report; the !! fails the test if the
            // shadow has no active network.
            val network = connectivity.activeNetwork!!
            assertFalse(shows(activity, offline))
            // Calls onLost on every registered callback, so whichever one the activity registered
            // sees the loss.
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
            compose.await { shows(activity, offline) }
            // Reporting the same network as available must hide the bar again, so the bar follows
            // the latest callback and does not stay up once shown.
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
            compose.await { !shows(activity, offline) }
        }
    }

    @Test
    fun screenshotsAreBlockedAndAnsweredWithThePopupUnlessDeveloperModeAndTheServerAllowThem() {
        // Any id under the external images collection works; a change notified on it is what the
        // activity treats as a screenshot.
        val screenshot = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("42").build()
        onScreen { controller ->
            val activity = controller.get()
            assertTrue(activity.isSecure())
            app.contentResolver.notifyChange(screenshot, null)
            // The first wait sees the popup open; the next one waits out its self-closing delay.
            compose.await { ShadowDialog.getLatestDialog()?.isShowing == true }
            // The popup closes itself after 3 s.
            compose.await { ShadowDialog.getLatestDialog()?.isShowing == false }

            // Only the server-side permission is granted here, which the next assertion shows is
            // not enough to lift the flag.
            PreferencesManager.setPrefUserScreenshotsAllowed(app, true)
            controller.pause().resume()
            assertTrue(activity.isSecure())   // the server alone is not enough

            // With both preferences set, the resume clears the flag, and a later screenshot
            // notification must open no popup.
            PreferencesManager.setPrefUserDeveloperModeValidPassword(app, true)
            controller.pause().resume()
            assertFalse(activity.isSecure())
            // Clears the record of the earlier popup so the null check below can only see a dialog
            // raised by this notification.
            ShadowDialog.reset()
            app.contentResolver.notifyChange(screenshot, null)
            // Lets pending work run once before checking that no dialog appeared.
            compose.await { true }
            assertEquals(null, ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun aBackPressOnAFragmentScreenGoesBackInItsNavigation() {
        Robolectric.buildActivity(AuthenticationActivity::class.java, AuthenticationActivity.newInstance(app)).setup().use { controller ->
            val activity = controller.get()
            // The hub must be shown before hubClick navigates from it to the sign-in screen.
            compose.await { activity.currentFragment() is ConnectionDispatcherFragment }
            activity.hubClick(R.id.connection_dispatcher_signInButton, R.id.signInFragment)
            // The back press must pop to the hub fragment and not finish the activity, which
            // isFinishing confirms.
            activity.onBackPressedDispatcher.onBackPressed()
            compose.await { activity.currentFragment() is ConnectionDispatcherFragment }
            assertFalse(activity.isFinishing)
        }
    }
}

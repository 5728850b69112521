package be.misafen.sudinfo.androidApp.auth

import android.widget.Button
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.connection.dispatcher.ConnectionDispatcherFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** J27: the sign-in hub offers e-mail sign-in and sign-up. */
class SignInHubTest : AppTest() {
    @Test
    fun theHubLeadsToEmailSignIn() {
        Robolectric.buildActivity(AuthenticationActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            assertTrue(waitFor { activity.currentFragment() is ConnectionDispatcherFragment })
            activity.currentFragment()!!.requireView().findViewById<Button>(R.id.connection_dispatcher_signInButton).performClick()
            assertTrue(waitFor { activity.nav().currentDestination?.id == R.id.signInFragment })
        }
    }
}

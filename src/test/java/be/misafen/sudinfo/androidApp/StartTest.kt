package be.misafen.sudinfo.androidApp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.onboarding.OnboardingActivity
import be.misafen.sudinfo.androidApp.ui.onboarding.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper

class StartTest : AppTest() {
    @Test
    fun theAppStartsOnTheSplash() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is SudinfoApplication)
        Robolectric.buildActivity(OnboardingActivity::class.java).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)
        }
    }
}

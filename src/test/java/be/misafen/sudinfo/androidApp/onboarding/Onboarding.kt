package be.misafen.sudinfo.androidApp.onboarding

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import be.misafen.sdk.validation.data.ValidationSDK
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.onboarding.OnboardingActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Shared steps of the onboarding tests. */
object Onboarding {
    fun navController(activity: FragmentActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** A new process: the splash's once-per-launch kill-switch check and the validation SDK start afresh. */
    fun newProcess() {
        Class.forName("be.misafen.sudinfo.androidApp.ui.compose.screens.SplashScreenKt")
            .getDeclaredField("firstTime").apply { isAccessible = true }.setBoolean(null, false)
        for (name in listOf("versionCallback", "lifecycleOwner", "versionViewModel", "versionRepository", "versionRetrofit", "versionService")) {
            ValidationSDK::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        System.setProperty("backend.url", AppTest.backend.baseUrl())
    }

    /** Waits (10 s at most) until the condition holds, running the main looper's due tasks meanwhile. */
    fun ComposeTestRule.await(condition: () -> Boolean) = waitUntil(10_000) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        condition()
    }

    /** Remote config as the console publishes it for the onboarding tests (the stand-in fetches it at the app's start). */
    fun publishRemoteConfig(values: String) { System.setProperty("remoteconfig.values", values) }

    fun unpublishRemoteConfig() { System.clearProperty("remoteconfig.values") }

    /** Launches the app (its launcher) and waits until the splash has routed a first launch to the welcome pager. */
    fun launchToPager(compose: ComposeTestRule): ActivityController<OnboardingActivity> {
        newProcess()
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        compose.await { controller.get().findViewById<android.view.View>(R.id.onboarding_viewPager) != null }
        return controller
    }
}

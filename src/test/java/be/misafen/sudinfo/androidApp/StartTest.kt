/*
 * Boots the real application and the onboarding launcher under Robolectric with native graphics,
 * then waits for the splash title to reach the Compose tree. It checks that the primary fragment
 * of the navigation host is the splash. It then gathers every visible string from both the classic
 * view hierarchy and the unmerged Compose semantics trees, prints them, and renders the decor view
 * into a PNG under target. The two private walkers recurse depth-first and serve only that print
 * step.
 */
package be.misafen.sudinfo.androidApp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.onboarding.OnboardingActivity
import be.misafen.sudinfo.androidApp.ui.onboarding.splash.SplashFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Android starts the process (SudinfoApplication's whole onCreate) and the launcher, whose
 * graph opens on the splash. Also the start command: prints the first screen's visible texts and
 * saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {
    /**
     * An empty compose rule launches no activity of its own; it only lets the test query the
     * Compose content of the activity that Robolectric builds below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theAppStartsOnTheSplash() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is SudinfoApplication)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val splashTitle = activity.getString(R.string.splash_title)
        // Waits up to ten seconds. The title is read from resources, so the check follows the
        // active locale.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(splashTitle).fetchSemanticsNodes().isNotEmpty() }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)

        val texts = viewTexts(activity.window.decorView) + compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { composeTexts(it) }
        println("Visible texts: " + texts.joinToString(" | "))
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects zero sizes, so a decor view that has not been measured still
        // yields a 1 by 1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * A hidden or gone view prunes its whole branch, so a visible TextView inside an invisible
     * parent adds nothing. Blank texts are dropped.
     */
    private fun viewTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { composeTexts(it) }
}

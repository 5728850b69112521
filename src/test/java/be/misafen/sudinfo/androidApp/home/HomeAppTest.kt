/*
 * Gives every home test the same session: before each test a user is signed in and onboarding is
 * marked done, and after each test the user is signed out. Tests then start MainActivity through
 * startMain and drive it with the helpers, which all read the facet page the pager currently
 * shows. Every wait goes through idleUntil, which runs the Robolectric main looper between checks
 * instead of asserting at once.
 */
package be.misafen.sudinfo.androidApp.home

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.facet.FacetFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The home tests start MainActivity as Splash does, for a user signed in through the stand-in. */
abstract class HomeAppTest : AppTest() {
    protected val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Looks up an instance of T by its type in the application's Kodein container; the cast fails
     * if the application is not DIAware.
     */
    protected inline fun <reified T : Any> di(): T = (app as DIAware).di.direct.instance<T>()

    @Before
    fun signedInAfterOnboarding() {
        // runBlocking waits for the login to finish, so it is complete before any activity starts.
        runBlocking { di<UserManager>().login(EmailCredentials("abonne.premium@example.be", "Premium-2024")) }
        // The tutorial overlay was dismissed on an earlier launch.
        app.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit().putBoolean("finished", true).commit()
    }

    /** Signs out again, so the account's sessions stay under its device limit. */
    @After
    fun signOut() {
        runBlocking { di<UserManager>().logout() }
    }

    /**
     * Polls for up to 10 s. Each round idles the main looper, checks the condition and sleeps 50
     * ms, which gives about 200 rounds at most. After the deadline the condition is checked once
     * more, so a condition met at the last moment still passes; otherwise the test fails with the
     * timeout message. Conditions run every round, so side effects placed in them, such as idling
     * a clock, repeat too.
     */
    protected fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("condition not met in 10 s", condition())
    }

    protected fun startMain(intent: Intent = MainActivity.newInstance(app)): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // setup() only runs the lifecycle up to resumed. The facet page's view is built later, so
        // the helper waits for it before returning.
        idleUntil { controller.get().currentFacetFragment?.view != null }
        return controller
    }

    protected val MainActivity.facetPage: FacetFragment get() = currentFacetFragment!!

    /** Taps the bottom tab at [index] of the facet page on screen and returns what its content shows. */
    protected fun MainActivity.tapTab(index: Int): Fragment {
        val nav = facetPage.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
        // A BottomNavigationView item's view carries the id of its menu item, so clicking that
        // view is a tap on the tab.
        nav.findViewById<View>(nav.menu.getItem(index).itemId).performClick()
        idleUntil { tabContent() != null }
        return tabContent()!!
    }

    /** The list's row at [position], scrolled to and laid out. */
    protected fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            findViewHolderForAdapterPosition(position) != null
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    protected fun RecyclerView.tap(position: Int) = row(position).performClick()

    /**
     * Null until a tab's fragment has been put in the page's content container.
     */
    protected fun MainActivity.tabContent(): Fragment? =
        facetPage.childFragmentManager.findFragmentById(R.id.mainFragmentContent)

    /** The Compose nodes drawn inside [view] whose text is [text]. */
    protected fun nodesWithText(view: View, text: String): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        is ViewGroup -> (0 until view.childCount).flatMap { nodesWithText(view.getChildAt(it), text) }
        else -> emptyList()
    }

}

/*
 * Opens and closes a menu fragment with fragment transactions. A back layer view catches taps
 * outside the open menu. While the menu is open, facet swiping in MainActivity is turned off, and
 * each open or close is sent to analytics. attachSlidingMenuToActivity must run first: it puts the
 * fragment in its container hidden and wires the back layer, and showMenu and hideMenu only toggle
 * it afterwards.
 */
package be.misafen.sudinfo.androidApp.component.slidingmenu

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import be.misafen.library.analytics.FirebaseEvent
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.utils.IOUtils
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class SlidingMenuHelper(
    private val activity: Activity,
    private val fragmentManager: FragmentManager,
    private val slidingMenuFragment: Fragment,
    private val backLayer: View
) : DIAware {
    /**
     * Dependencies come from the DI container closest to the activity; analyticsTracker is
     * resolved lazily on first use.
     */
    override val di by closestDI(activity)

    private val analyticsTracker: Tracker by instance()

    fun attachSlidingMenuToActivity(containerId: Int, fragment: Fragment) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(containerId, fragment)
        // Hide the sliding menu fragment by default
        fragmentTransaction.hide(fragment)
        fragmentTransaction.commit()

        // A tap on the back layer closes the menu and also dismisses the soft keyboard.
        backLayer.setOnClickListener {
            hideMenu()
            IOUtils.hideKeyboard(activity)
        }
    }

    fun detachSlidingMenuFromActivity() {
        // Tears down in order: keyboard, then back layer, then the menu fragment is removed.
        IOUtils.hideKeyboard(activity)
        backLayer.visibility = View.GONE
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.remove(slidingMenuFragment)
        fragmentTransaction.hide(slidingMenuFragment)
        fragmentTransaction.commit()
    }

    /**
     * Shows the main menu
     */
    fun showMenu() {
        // Throws ClassCastException if the helper was built with an activity other than
        // MainActivity; hideMenu casts the same way.
        val mainActivity = (activity as MainActivity)
        mainActivity.allowFacetsSwipe(false)
        backLayer.visibility = View.VISIBLE
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Custom animations apply only to operations added after them, so this call must come
        // before show.
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_finish_enter, R.anim.slide_right_finish_exit)
        fragmentTransaction.show(slidingMenuFragment)
        fragmentTransaction.commit()
        tracking(true)
    }

    /**
     * Hide the main menu
     */
    fun hideMenu() {
        (activity as MainActivity).allowFacetsSwipe(true)
        backLayer.visibility = View.GONE
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_start_enter, R.anim.slide_left_start_exit)
        fragmentTransaction.hide(slidingMenuFragment)
        fragmentTransaction.commit()
        tracking(false)
    }

    /**
     * Sends MENU_OPEN with true when opening and false when closing.
     */
    private fun tracking(isMenuOpen: Boolean) {
        analyticsTracker.track(
            FirebaseEvent.MENU_OPEN,
            isMenuOpen
        )
    }
}

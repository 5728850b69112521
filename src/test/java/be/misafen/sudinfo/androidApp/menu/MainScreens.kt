package be.misafen.sudinfo.androidApp.menu

import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.facet.FacetFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [condition] holds (at most 10 s). */
internal fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(50)
    }
    assertTrue("condition not met in 10 s", condition())
}

internal fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? =
    fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type) }

/** The facet page of [facetId] in MainActivity's pager (its view made). */
internal fun facetPage(activity: MainActivity, facetId: String): FacetFragment {
    var page: FacetFragment? = null
    idleUntil {
        page = activity.supportFragmentManager.fragments.filterIsInstance<FacetFragment>()
            .firstOrNull { it.view != null && it.facet.id == facetId }
        page != null
    }
    return page!!
}

/** Taps the bottom tab named [tabName] of the facet page, as the user does. */
internal fun tapTab(page: FacetFragment, tabName: String) {
    val bottomNav = page.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
    val item = bottomNav.menu.children.first { it.title == tabName }
    bottomNav.findViewById<View>(item.itemId).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

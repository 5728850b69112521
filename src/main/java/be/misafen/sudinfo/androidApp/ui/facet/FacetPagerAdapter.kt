/*
 * Feeds ViewPager2 one FacetFragment per page and repeats the facet list LOOP_COUNT times so
 * paging seems to wrap; each created fragment is also kept in fragments.
 */
package be.misafen.sudinfo.androidApp.ui.facet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import be.misafen.library.facets.entity.Facet

class FacetPagerAdapter(
    fa: FragmentActivity,
    val facets: List<Facet>
) : FragmentStateAdapter(fa) {

    val fragments = mutableListOf<Fragment>()

    override fun getItemCount(): Int {
        return facets.size * LOOP_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        // Pages map back onto the facet list: with 3 facets, position 7 gives index 1.
        val index = position % facets.size
        val fragment = FacetFragment.newInstance(index, facets[index])
        if (!fragments.contains(fragment)) {
            fragments.add(fragment)
        }
        return fragment
    }

    companion object {
        const val LOOP_COUNT = 50
    }
}

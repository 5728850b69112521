package be.misafen.sudinfo.androidApp.ui.onboarding.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages are children of [fragment]: they follow its lifecycle, and come back with its view
 * instead of being added again.
 */
class OnboardingPagerAdapter(
    list: ArrayList<Fragment>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Positions map directly to list indices, so the order here is the page order.
     */
    private val fragmentList: ArrayList<Fragment> = list

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}

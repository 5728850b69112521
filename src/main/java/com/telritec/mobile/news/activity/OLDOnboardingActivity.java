/*
 * Runs the onboarding pager: a ViewPager of OnboardingFragment pages, each created from its index,
 * with a circle indicator bound to it. The page count is fixed when the adapter is built: 5 when
 * the user already has news access, and 6 otherwise. On each resume the activity finishes if the
 * user is authenticated and has reached page index 4 or beyond, and otherwise refreshes the pages.
 * setCurrentItem lets other code move the pager.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.fragment.OnboardingFragment;
import com.telritec.mobile.news.manager.SSOManager;

import com.viewpagerindicator.CirclePageIndicator;

public class OLDOnboardingActivity extends OLDAbstractBaseActivity {

    // ---------------------------------------------------
    // INNER CLASS
    // ---------------------------------------------------

    private class OnboardingFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private int mViewsCount;

        OnboardingFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The count is read only once, so a change of access after creation does not change
            // the number of pages.
            mViewsCount = SSOManager.hasNewsAccess(getActivity()) ? 5 : 6;
        }

        @Override
        public int getCount() {
            return mViewsCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages differ only by the index they are created with.
            return OnboardingFragment.newInstance(position);
        }
        
    } 

    // ---------------------------------------------------
    // VARIABLE
    // ---------------------------------------------------

    // VIEW
    private ViewPager mViewPager;

    // DATA
    private OnboardingFragmentPagerAdapter mAdapter;

    // ---------------------------------------------------
    // ACTIVITY CALL
    // ---------------------------------------------------

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    // ---------------------------------------------------
    // LIFE CYCLE
    // ---------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);

        final CirclePageIndicator mPageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mAdapter = new OnboardingFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The pager and the indicator both start at the first page.
        mViewPager.setCurrentItem(0);

        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: coming back authenticated on page index 4 or 5 closes onboarding, while on page
        // 2 the pages are refreshed instead.
        if (SSOManager.isAuthenticated(this) && mViewPager.getCurrentItem() >= 4) {
            finish();
        } else {
            // A state pager adapter that does not override getItemPosition keeps its existing
            // fragments. This call therefore re-reads the page count without recreating the pages.
            mAdapter.notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------
    // PROTECTED
    // ---------------------------------------------------

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    // ---------------------------------------------------
    // PUBLIC
    // ---------------------------------------------------

    public void setCurrentItem(int pageNumber) {
        // Moves the pager, and the bound indicator follows the page change.
        mViewPager.setCurrentItem(pageNumber);
    }

}

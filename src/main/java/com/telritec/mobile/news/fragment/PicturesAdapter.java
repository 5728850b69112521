/*
 * Feeds an article's pictures to a ViewPager, one slideshow picture fragment per page, with the
 * page count taken from the size of the picture list.
 */
package com.telritec.mobile.news.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telritec.mobile.news.entity.dpi.DPIPicture;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an article, one page each.
 */
@SuppressWarnings("deprecation")
class PicturesAdapter extends FragmentStatePagerAdapter {

    private final List<DPIPicture> mPictures;

    PicturesAdapter(FragmentManager fragmentManager, List<DPIPicture> pictures, ViewPager viewPager) {
        // With this behaviour only the page on screen is resumed, and the neighbouring pages the
        // pager keeps stay at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        mPictures = pictures != null ? pictures : new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return ArticleDetailSlideshowPictureFragment.newInstance(mPictures.get(position), false);
    }

    @Override
    public int getCount() {
        return mPictures.size();
    }
}

package com.telritec.mobile.common.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer that fades pages in and out while they slide: the page in the centre is fully
 * opaque, a page one width away is transparent.
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            // Off screen on either side.
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}

/*
 * Pages through an article's pictures in a ViewPager2, with one inline picture fragment for each
 * entry of the large-URL list.
 */
package be.misafen.sudinfo.androidApp.ui.article.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import be.misafen.sudinfo.androidApp.ui.article.fragment.ArticleDetailSlideshowPictureFragment

class PicturesAdapter(
    val activity: FragmentActivity,
    val imagesLargeUrls: ArrayList<String>,
    val imagesMediumUrls: ArrayList<String>,
    val imagesTitles: ArrayList<String>,
) : FragmentStateAdapter(activity) {
    override fun getItemCount() = imagesLargeUrls.size

    /**
     * Each page gets all three lists plus its own index, not a single entry, so the fragment can
     * pass the whole set on when it opens the slideshow.
     */
    override fun createFragment(position: Int) = ArticleDetailSlideshowPictureFragment.newInstance(
        imagesLargeUrls,
        imagesMediumUrls,
        imagesTitles,
        position,
    )
}

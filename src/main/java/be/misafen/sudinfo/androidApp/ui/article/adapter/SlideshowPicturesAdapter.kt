/*
 * Supplies the slideshow's ViewPager2 with one SlideshowPictureFragment for each entry of the
 * large-URL list; only that list decides the page count.
 */
package be.misafen.sudinfo.androidApp.ui.article.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import be.misafen.sudinfo.androidApp.ui.article.fragment.SlideshowPictureFragment

class SlideshowPicturesAdapter(
    val activity: FragmentActivity,
    private val imagesLargeUrls: ArrayList<String>,
    private val imagesMediumUrls: ArrayList<String>,
    private val imagesTitles: ArrayList<String>,
) : FragmentStateAdapter(activity) {
    override fun getItemCount() = imagesLargeUrls.size

    /**
     * All three lists go with every page together with its index, and the fragment uses that index
     * to pick its large picture.
     */
    override fun createFragment(position: Int) = SlideshowPictureFragment.newInstance(
        imagesLargeUrls,
        imagesMediumUrls,
        imagesTitles,
        position,
    )
}

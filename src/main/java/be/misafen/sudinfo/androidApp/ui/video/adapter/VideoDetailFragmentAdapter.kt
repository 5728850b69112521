/*
 * Supplies a ViewPager2 with one VideoDetailFragment page per video, hosted by
 * VideoDetailActivity. The videos list only sets the page count and is never handed to the pages;
 * each page gets the shared widget, flags and identifiers plus its own position.
 */
package be.misafen.sudinfo.androidApp.ui.video.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import be.misafen.library.editorial.entity.Video
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.androidApp.ui.video.activity.VideoDetailActivity
import be.misafen.sudinfo.androidApp.ui.video.fragment.VideoDetailFragment

open class VideoDetailFragmentAdapter(
    val activity: VideoDetailActivity,
    val videos: List<Video>,
    val widget: Widget?,
    val comesFromExtUrl: Boolean,
    val isVideoList: Boolean,
    val videoId: String?,
    val mdtk: String?,
    val zone: String?
) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return videos.size
    }

    override fun createFragment(position: Int): Fragment {
        // Every constructor value except videos goes unchanged to each page, so position is the
        // only thing that differs between pages.
        return VideoDetailFragment.newInstance(widget, position, comesFromExtUrl, isVideoList, videoId, mdtk, zone)
    }
}

/*
 * Covers the videos widget's playlist grid and the video detail pager, using the front page's
 * w-videos widget obtained through Support.sectionPage. The grid test lays the RecyclerView out by
 * hand so that view holders exist, then taps the second video. The detail test opens the pager at
 * position 1 and finds that video's fragment by its title. The last test opens a single video from
 * a player address, with no widget. Every test signs in first, and content arrives asynchronously,
 * so checks go through Support.waitFor.
 */
package be.misafen.sudinfo.androidApp.video

import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support
import be.misafen.sudinfo.androidApp.article.Support.app
import be.misafen.sudinfo.androidApp.article.Support.sectionPage
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.article.Support.waitFor
import be.misafen.sudinfo.androidApp.ui.video.activity.VideoDetailActivity
import be.misafen.sudinfo.androidApp.ui.video.activity.VideosActivity
import be.misafen.sudinfo.androidApp.ui.video.fragment.VideoDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The playlist grid of a videos widget and the video detail pages. */
class VideosTest : AppTest() {

    /** The "Nos vidéos" widget of the front page, as the feed hands it to "more". */
    private fun videosWidget(): Widget = sectionPage("une", "À la une").second.widgets.first { it.id == "w-videos" }

    @Test
    fun thePlaylistShowsItsVideosAndATapOpensTheVideo() {
        signIn()
        Support.installPicasso()
        val widget = videosWidget()
        // The positional arguments match the named ones in the last test: position 0,
        // comesFromExtUrl and isVideoList false, and no videoId, mdtk or zone.
        val intent = VideosActivity.newIntent(app, widget, 0, false, false, null, null, null)
        Robolectric.buildActivity(VideosActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
            assertTrue(waitFor { (grid.adapter?.itemCount ?: 0) > 0 })
            // The widget's three videos, in feed order.
            assertEquals(listOf("qzf5xp", "r8k2md", "v3"), activity.videoList.map { it.id })
            assertEquals("Nos vidéos", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
            // A 1080 by 1920 measure and layout are forced so view holders exist; without them
            // findViewHolderForAdapterPosition returns null and the !! fails.
            grid.measure(1080, 1920); grid.layout(0, 0, 1080, 1920)
            grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(VideoDetailActivity::class.java.name, started.component?.className)
            // The tapped position 1 travels as EXTRA_POSITION; -1 is only the fallback read when
            // the extra is missing.
            assertEquals(1, started.getIntExtra("EXTRA_POSITION", -1))
        }
    }

    @Test
    fun theVideoPageShowsThePlayerItsDetailsAndTheOtherVideos() {
        signIn()
        val intent = VideoDetailActivity.newIntent(app, videosWidget(), 1, false, false, null, null, null)
        Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
            // Three pages, one per video, with the pager opened on the requested position 1.
            assertTrue(waitFor { (pager.adapter?.itemCount ?: 0) == 3 })
            assertEquals(1, pager.currentItem)
            lateinit var page: VideoDetailFragment
            // The pager can hold fragments for neighbouring pages too, so the page is picked by
            // its title rather than taken as the first fragment.
            assertTrue(waitFor {
                activity.supportFragmentManager.fragments.filterIsInstance<VideoDetailFragment>()
                    .firstOrNull { it.view?.findViewById<TextView>(R.id.textView_title)?.text?.toString() == "Le piétonnier bruxellois vu du ciel" }
                    ?.also { page = it } != null
            })
            val view = page.requireView()
            // The loaded URL carries mdtk 01357940, zone 1 and the id r8k2md of the video at
            // position 1.
            assertEquals("https://www.ultimedia.com/deliver/generic/iframe/mdtk/01357940/zone/1/src/r8k2md",
                shadowOf(view.findViewById<WebView>(R.id.webview_video)).lastLoadedUrl)
            assertEquals("Survol du centre-ville en drone.", view.findViewById<TextView>(R.id.textView_description).text.toString())
            assertTrue(view.findViewById<TextView>(R.id.textView_date).text.isNotEmpty())
            val others = view.findViewById<RecyclerView>(R.id.recycler_view)
            // The other-videos list shows the two videos besides the current one.
            assertTrue(waitFor { others.adapter?.itemCount == 2 })
            pager.setCurrentItem(2, false)
            waitFor { true }
            assertEquals(2, pager.currentItem)
        }
    }

    @Test
    fun aPlayerAddressOpensThatOneVideo() {
        signIn()
        // With no widget, the pager is built from videoId, mdtk and zone alone.
        val intent = VideoDetailActivity.newIntent(app, null, 0, comesFromExtUrl = true, isVideoList = false, videoId = "t4n7ca", mdtk = "01357940", zone = "2")
        Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().use { controller ->
            val pager = controller.get().findViewById<ViewPager2>(R.id.viewPager)
            assertTrue(waitFor { (pager.adapter?.itemCount ?: 0) > 0 })
            // Exactly one page, for the addressed video only.
            assertEquals(1, pager.adapter?.itemCount)
        }
    }
}

package be.misafen.sudinfo.androidApp.home

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.article.Support
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.adapter.AbstractSectionAdapter
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The feed of a section: first page, next page at the bottom, pull to refresh, tap an article (shown whole). */
class SectionFeedTest : HomeAppTest() {

    @Test
    fun theFeedPagesRefreshesAndOpensTheTappedArticle() {
        startMain().use { controller ->
            val activity = controller.get()
            val front = activity.tabContent() as RegionFragment
            idleUntil { front.childFragmentManager.findFragmentById(R.id.region_container_fragment)?.view != null }
            val feed = front.childFragmentManager.findFragmentById(R.id.region_container_fragment) as SectionFragment
            val list = feed.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            fun articles() = (list.adapter as AbstractSectionAdapter).items.filterIsInstance<Article>()
            idleUntil { articles().size == 3 }

            // Scrolled to the bottom: the next page is appended.
            list.scrollBy(0, 100_000)
            idleUntil { articles().size > 3 }
            val firstTwoPages = articles().size

            // Pull to refresh starts again from the first page.
            val swipe = feed.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            // What a pull hands to the listener the feed set.
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            idleUntil { articles().size == 3 }

            val first = articles().first()
            val position = (list.adapter as AbstractSectionAdapter).items.indexOf(first)
            list.scrollToPosition(position)
            idleUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ArticlesActivity::class.java.name, started.component!!.className)
            assert(firstTwoPages > 3)

            // The reader shows the tapped article whole: its last paragraph, as its detail has it.
            val last = runBlocking { di<EditorialManager>().loadArticleDetail(first.id) }.body.substringAfterLast("<p>").substringBefore("</p>")
            Support.reviveComposeDispatcher()
            Robolectric.buildActivity(ArticlesActivity::class.java, started).setup().use { reader ->
                idleUntil { Support.webPages(reader.get()).any { it.contains(last) } }
            }
        }
    }
}

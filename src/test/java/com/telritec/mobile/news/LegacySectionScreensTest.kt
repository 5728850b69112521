/*
 * Starts the legacy section screens under Robolectric, each with a DPISection taken from the main
 * menu that OLDNewsActivity loads into NewsMenuManager, and checks that the section's titles and
 * article headlines are shown. Every started controller is kept and torn down in reverse order
 * after each test. Navigation is checked by tapping the first row of a RecyclerView and starting
 * the intent the screen sent, for the playlist-to-player and folder-list-to-folder paths. One test
 * builds the gallery article layout in a bare activity and feeds it touch events, to check that a
 * vertical drag over the pictures scrolls the enclosing view.
 */
package com.telritec.mobile.news

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import be.misafen.sudinfo.androidApp.newspaper.Paper.views
import be.misafen.sudinfo.androidApp.newspaper.Paper.waitFor
import com.telritec.mobile.common.widget.InsideViewPager
import com.telritec.mobile.news.activity.*
import com.telritec.mobile.news.entity.dpi.DPISection
import com.telritec.mobile.news.manager.menu.NewsMenuManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The legacy section screens, each started with a section of the legacy menu (the stand-in's DPI
 * menu as the news screen loads it), showing that section's feed (DPI or RSS) from the stand-in.
 */
class LegacySectionScreensTest : AppTest() {

    /**
     * Controllers of the activities started in this test, in start order.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun close() = started.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    private fun <A : Activity> start(type: Class<A>, intent: Intent = Intent(app, type)): A =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    private fun <A : Activity> start(type: Class<A>, section: DPISection): A =
        start(type, Intent(app, type).putExtra(OLDBaseSectionActivity.EXTRA__SECTION, section as Parcelable))

    private fun texts(activity: Activity) =
        views(activity.window.decorView, TextView::class.java).filter { it.isShown }.map { it.text.toString() }

    private fun assertShows(activity: Activity, vararg expected: String) {
        // The result of waitFor is ignored; the assertion repeats the check with the shown texts
        // in its message.
        waitFor { texts(activity).containsAll(expected.toList()) }
        assertTrue("${activity.javaClass.simpleName} shows ${texts(activity)}", texts(activity).containsAll(expected.toList()))
    }

    /** The legacy main menu, as the news screen loads it from the stand-in. */
    private fun menu(): List<DPISection> {
        // Starting the news screen is what loads the menu into the level-one cache read below.
        start(OLDNewsActivity::class.java)
        // Null and empty both count as not loaded yet.
        assertTrue(waitFor { !NewsMenuManager.getInstance().getMainMenuFromCacheL1(app).isNullOrEmpty() })
        return NewsMenuManager.getInstance().getMainMenuFromCacheL1(app)
    }

    /**
     * Finds a group by title in the top menu, then a child by title; first throws
     * NoSuchElementException if either one is missing.
     */
    private fun section(group: String, title: String) = menu().first { it.title == group }.children.first { it.title == title }

    /** Taps the first row of the screen's section list: the activity it starts. */
    private fun tapFirstRow(activity: Activity): Intent {
        // Picks the first RecyclerView that has items; the elvis treats a list with no adapter as
        // having zero items before the comparison.
        val list = views(activity.window.decorView, RecyclerView::class.java).first { it.adapter?.itemCount ?: 0 > 0 }
        // A view holder for position 0 exists only once that row is laid out, and !! fails the
        // test otherwise.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The next intent the activity started, or null if it started none.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun newsScreenShowsTheFirstSectionOfTheMenu() {
        val news = start(OLDNewsActivity::class.java)
        assertShows(news, "Bruxelles élargit son piétonnier vers la place Sainte-Catherine",
            "La Meuse en crue : les quais de Liège fermés à la circulation", "Charleroi : le prolongement du métro vers Châtelet avance")
    }

    @Test
    fun tabBarScreenShowsItsSectionAboveTheMenuTabs() {
        val screen = start(OLDTabBarSectionActivity::class.java, section("Sports", "Cyclisme"))
        // Besides the section title and its article, the four tab labels must be shown.
        assertShows(screen, "Cyclisme", "Tour de Wallonie : un parcours taillé pour les puncheurs", "Actualités", "Favoris", "Kiosque", "Mes achats")
    }

    @Test
    fun galleryShowsItsSectionUnderTheGalleryTitle() {
        val gallery = start(OLDGalleryActivity::class.java, section("Sudinfo", "Belgique"))
        assertShows(gallery, gallery.getString(R.string.activityTitle_galleryActivity),
            "Élections communales : les listes déposées dans les communes", "Inondations : les bons réflexes à adopter")
    }

    /** A vertical drag that starts on the pictures of a gallery article (two of them) scrolls the article. */
    @Test
    fun aVerticalDragOnTheGalleryPicturesScrollsTheArticle() {
        // A plain Activity hosts the gallery article layout on its own, without any article screen
        // around it.
        val activity = start(Activity::class.java)
        activity.setContentView(R.layout.include_article_detail_content_gallery)
        val pictures = activity.findViewById<InsideViewPager>(R.id.insideViewPager_pictures)
        // Two empty pages, matching the item count passed to setNbrItems below.
        pictures.adapter = object : PagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(view: View, page: Any) = view === page
            override fun instantiateItem(container: ViewGroup, position: Int) = View(activity).also { container.addView(it) }
        }
        pictures.setNbrItems(2)
        // Two hundred lines of text make the content tall, so that the scroll view has room to
        // scroll.
        activity.findViewById<TextView>(R.id.textView_chapo).text = "Une ligne du chapeau.\n".repeat(200)
        // Advances the main looper by half a second so that layout and delayed posts run before
        // the touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // All events share this down time, and each event's time advances by 20 ms.
        val start = SystemClock.uptimeMillis()
        // The finger goes down at y 200, moves up in steps of 50 to y 50 and lifts there, at a
        // fixed x of 100: an upward drag of 150 pixels.
        listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 100f,
            MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_UP to 50f).forEachIndexed { i, (action, y) ->
            val event = MotionEvent.obtain(start, start + i * 20L, action, 100f, y, 0)
            // Events are dispatched to the scroll view, which routes them down to the pictures
            // beneath; the drag must still end up scrolling the scroll view.
            activity.findViewById<View>(R.id.scrollView).dispatchTouchEvent(event)
            // recycle returns each obtained event to the pool once it has been dispatched.
            event.recycle()
        }
        // A scrollY above zero shows that the drag scrolled the article.
        assertTrue(activity.findViewById<View>(R.id.scrollView).scrollY > 0)
    }

    @Test
    fun externalSectionReadsItsRssFeed() {
        val external = start(OLDExternalSectionActivity::class.java, section("Sudinfo", "Monde"))
        // The section title and an item from its RSS feed.
        assertShows(external, "Monde", "Canicule précoce en Europe du Sud")
    }

    @Test
    fun communeShowsTheTownsArticles() {
        val commune = start(OLDCommuneActivity::class.java, section("Communes", "Liège"))
        assertShows(commune, "Liège", "La Meuse en crue : les quais de Liège fermés à la circulation")
    }

    @Test
    fun playlistListsTheVideosAndPlaysTheOneTapped() {
        val playlist = start(OLDPlaylistActivity::class.java, section("Vidéos", "Vidéos"))
        assertShows(playlist, "Les images de la crue de la Meuse à Liège", "Le piétonnier bruxellois vu du ciel", "Le but de la victoire du Standard")
        // Tapping the first video must start the player screen, which is then launched with that
        // intent.
        val intent = tapFirstRow(playlist)
        assertEquals(OLDPlayerActivity::class.java.name, intent.component!!.className)
        val player = start(OLDPlayerActivity::class.java, intent)
        val web = views(player.window.decorView, WebView::class.java).first()
        // The player loads the tapped video's page into its WebView.
        assertEquals("https://www.ultimedia.com/deliver/generic/iframe/mdtk/01357940/zone/1/src/qzf5xp", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun folderOpensTheArticlesOfItsSection() {
        // Given the Communes group, the news screen lists the group's towns; tapping the first row
        // opens that town's folder.
        val folders = start(OLDNewsActivity::class.java, menu().first { it.title == "Communes" })
        assertShows(folders, "Liège", "Seraing", "Verviers", "Charleroi", "Mons")
        val intent = tapFirstRow(folders)
        assertEquals(OLDFoldersActivity::class.java.name, intent.component!!.className)
        val folder = start(OLDFoldersActivity::class.java, intent)
        assertShows(folder, "Liège", "La Meuse en crue : les quais de Liège fermés à la circulation")
    }
}

/*
 * Opens article 1006 in the reader, taps its first picture and captures the slideshow intent that
 * the tap starts. That intent is then replayed in separate SlideshowActivity runs. The first run
 * checks the counter and caption on opening and after jumping the picture pager to its last item.
 * The second run copies the intent with a start position and checks that the slideshow opens
 * there. The counter reads as the one-based position over the picture count.
 */
package be.misafen.sudinfo.androidApp.article

import android.content.Intent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.app
import be.misafen.sudinfo.androidApp.article.Support.click
import be.misafen.sudinfo.androidApp.article.Support.shows
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.article.Support.waitFor
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.article.activity.SlideshowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A tap on an article's picture opens the slideshow, which swipes with "n / total". */
class SlideshowTest : AppTest() {

    @Test
    fun thePicturesOfAnArticleSwipeWithTheirCounterAndCaption() {
        signIn()
        // Gives Picasso its context, which the picture loading needs under Robolectric.
        Support.installPicasso()
        var started: Intent? = null
        val article = ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, nodeId = "1006")
        Robolectric.buildActivity(ArticlesActivity::class.java, article).setup().use { controller ->
            val activity = controller.get()
            assertTrue(waitFor { shows(activity, "image 0") })
            click(activity, "image 0")
            // The intent is captured inside the reader's use block, before its controller closes,
            // and is replayed afterwards.
            started = shadowOf(activity).nextStartedActivity
        }
        assertEquals(SlideshowActivity::class.java.name, started!!.component?.className)
        Robolectric.buildActivity(SlideshowActivity::class.java, started).setup().use { controller ->
            val activity = controller.get()
            val counter = activity.findViewById<TextView>(R.id.textView_pager)
            val caption = activity.findViewById<TextView>(R.id.textView_description)
            assertEquals("1 / 3", counter.text.toString())
            assertEquals("La scène de la Grand-Place", caption.text.toString())
            // Index 2 is the third of three pictures, so the counter should read 3 / 3 once the
            // page change is delivered through the looper.
            activity.findViewById<ViewPager2>(R.id.viewPager_picture).setCurrentItem(2, false)
            assertTrue(waitFor { counter.text.toString() == "3 / 3" })
            assertEquals("Les danseurs de la compagnie invitée", caption.text.toString())
        }
        // Opened on the third picture, it shows that picture's counter and caption.
        val third = Intent(started).putExtra(SlideshowActivity.EXTRA_IMAGE_POSITION, 2)
        Robolectric.buildActivity(SlideshowActivity::class.java, third).setup().use { controller ->
            val activity = controller.get()
            assertEquals("3 / 3", activity.findViewById<TextView>(R.id.textView_pager).text.toString())
            assertEquals("Les danseurs de la compagnie invitée", activity.findViewById<TextView>(R.id.textView_description).text.toString())
        }
    }
}

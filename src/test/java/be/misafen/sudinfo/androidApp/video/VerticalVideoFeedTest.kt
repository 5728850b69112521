/*
 * Opens VerticalVideoFeedActivity for a signed-in user and checks that the feed fragment is
 * installed, and that the URL hook in VideoFeedConfig routes article links to the article reader.
 * The test calls the hook directly, first with an outside address and then with an article
 * address. Only the article address must be intercepted, and intercepting it must start
 * ArticlesActivity with the article id taken from the address.
 */
package be.misafen.sudinfo.androidApp.video

import android.content.Intent
import android.net.Uri
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.app
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.article.Support.waitFor
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.video.activity.VerticalVideoFeedActivity
import com.digiteka.videofeed.VideoFeedConfig
import com.digiteka.videofeed.ui.VideoFeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The vertical video feed; "read the article" opens the article reader. */
class VerticalVideoFeedTest : AppTest() {

    @Test
    fun readTheArticleOpensItInTheReader() {
        signIn()
        val intent = VerticalVideoFeedActivity.newIntent(app, "01357940", "qzf5xp", "/1234/sudinfo/videofeed")
        Robolectric.buildActivity(VerticalVideoFeedActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_id) is VideoFeedFragment)
            // The !! fails the test if setup left no hook in VideoFeedConfig.
            val feedLinks = VideoFeedConfig.shouldOverrideUrlLoading!!
            assertFalse(feedLinks(Uri.parse("https://www.digiteka.com/about")))
            // true means the app handles the URL itself; the id1001 segment of the path reaches
            // the reader as article id 1001.
            assertTrue(feedLinks(Uri.parse("https://www.sudinfo.be/id1001/article/la-meuse-en-crue")))
            var started: Intent? = null
            // started ?: keeps an intent already popped, because nextStartedActivity removes it
            // from the queue and a later poll would return null.
            assertTrue(waitFor { started = started ?: shadowOf(activity).nextStartedActivity; started != null })
            assertEquals(ArticlesActivity::class.java.name, started!!.component?.className)
            assertEquals("1001", started!!.getStringExtra("EXTRA_ARTICLE_ID"))
            // EXTRA_IS_FROM_VVV marks the article as opened from this feed.
            assertTrue(started!!.getBooleanExtra("EXTRA_IS_FROM_VVV", false))
        }
    }
}

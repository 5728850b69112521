/*
 * Drives ArticlesActivity in its opening contexts: section, single article from a URL or id,
 * favourites and linked articles. Each intent comes from ArticlesActivity.newIntent and runs
 * through a Robolectric controller closed by use. The tests read articlesList and the ViewPager2
 * to check which articles were paged and where the pager starts. They use the real managers from
 * the app's DI container for storage and loading. Favourites saved in one activity are read by a
 * second activity in the same test. The sign-in gate is checked through the intent started when
 * nobody is signed in.
 */
package be.misafen.sudinfo.androidApp.article

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.EditorialManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.openArticle
import be.misafen.sudinfo.androidApp.article.Support.app
import be.misafen.sudinfo.androidApp.article.Support.get
import be.misafen.sudinfo.androidApp.article.Support.sectionPage
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.article.Support.waitFor
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The article reader pager in its contexts, favourites, share and the login gate. */
class ArticlesActivityTest : AppTest() {

    /**
     * The non-null assertion makes a layout without the pager fail here rather than later.
     */
    private fun pager(activity: ArticlesActivity) = activity.findViewById<ViewPager2>(R.id.viewPager)!!

    @Test
    fun aSectionOpensAtTheTappedArticleAndSwipes() {
        signIn()
        // Loads the section the way the feed does, so the expected ids come from the same data the
        // reader receives.
        val (section, details) = sectionPage("une", "À la une")
        val tapped = details.articles[1]
        // Position 1 matches the tapped index, and the pager is expected to open on it.
        val intent = ArticlesActivity.newIntent(app, ArticleContext.SECTION, section, article = tapped, page = 0, position = 1)
        Robolectric.buildActivity(ArticlesActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertTrue(waitFor { (pager(activity).adapter?.itemCount ?: 0) > 0 })
            assertEquals(details.articles.map { it.id }, activity.articlesList.map { it.id })
            assertEquals(1, pager(activity).currentItem)
            pager(activity).setCurrentItem(2, false)
            waitFor { true }
            assertEquals(2, pager(activity).currentItem)
        }
    }

    @Test
    fun aSingleArticleOpensFromItsUrl() {
        signIn()
        val intent = ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, url = "https://www.sudinfo.be/id1004/article/inondations")
        Robolectric.buildActivity(ArticlesActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertTrue(waitFor { activity.articlesList.isNotEmpty() })
            assertEquals(listOf("1004"), activity.articlesList.map { it.id })
            assertEquals(1, pager(activity).adapter?.itemCount)
        }
    }

    @Test
    fun theFavouriteButtonSavesThenRemovesAndFavouritesListTheSaved() {
        signIn()
        val storage = get<ArticlesStorageManager>()
        openArticle("1002") { activity ->
            assertTrue(waitFor { activity.articlesList.isNotEmpty() })
            val article = activity.articlesList[0]
            val button = activity.findViewById<View>(R.id.imageButton_favorites)
            // Each click toggles the saved state: the first saves, the second removes, the third
            // saves again. The favourites list opened next therefore holds this article.
            button.performClick()
            assertTrue(storage.contains(article))
            button.performClick()
            assertFalse(storage.contains(article))
            button.performClick()
        }
        val favorites = ArticlesActivity.newIntent(app, ArticleContext.FAVORITES)
        Robolectric.buildActivity(ArticlesActivity::class.java, favorites).setup().use { controller ->
            val activity = controller.get()
            assertTrue(waitFor { activity.articlesList.isNotEmpty() })
            // Only the one saved article is listed, which shows that storage persists across the
            // two activities.
            assertEquals(listOf("1002"), activity.articlesList.map { it.id })
        }
    }

    @Test
    fun shareSendsTheArticleAddress() {
        signIn()
        openArticle("1001") { activity ->
            assertTrue(waitFor { activity.articlesList.isNotEmpty() })
            // The chooser wraps the send intent, whose text extra must equal the article's
            // address.
            activity.findViewById<View>(R.id.imageButton_share).performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(activity.articlesList[0].url, send.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun linkedArticlesArePagedFromTheSourceArticle() {
        signIn()
        // The source detail is loaded directly through the editorial manager and passed to the
        // linked context.
        val source = runBlocking { get<EditorialManager>().loadArticleDetail("1001") }
        val intent = ArticlesActivity.newIntent(app, ArticleContext.LINKED_ARTICLES, article = source, position = 0)
        Robolectric.buildActivity(ArticlesActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertTrue(waitFor { activity.articlesList.isNotEmpty() })
            assertFalse(activity.articlesList.any { it.id == "1001" })
        }
    }

    @Test
    fun withoutAProfileTheSignInScreenOpens() {
        // No sign-in precedes this test, so the reader must divert to authentication.
        val intent = ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, nodeId = "1001")
        Robolectric.buildActivity(ArticlesActivity::class.java, intent).setup().use { controller ->
            val started = shadowOf(controller.get()).nextStartedActivity
            assertEquals(AuthenticationActivity::class.java.name, started.component?.className)
            // The bitwise and is non-zero only when the FLAG_ACTIVITY_CLEAR_TOP bit is set on the
            // sign-in intent.
            assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        }
    }
}

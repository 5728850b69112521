/*
 * Checks where links lead in four cases: a link tapped in an article's Compose links list,
 * addresses routed by ExtUrlHelper.launchExtUrl, a plain http link caught by the body web view's
 * client, and the loads of WebViewActivity. Routing is observed only through the next intent
 * popped from the activity's Robolectric shadow. That intent is polled with waitFor where the
 * route resolves asynchronously. The web view tests compare the shadow's last loaded URL with
 * Backend.url of the address, and read the cookie that sign-in set.
 */
package be.misafen.sudinfo.androidApp.article

import be.misafen.library.core.network.Backend
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import be.misafen.library.core.urls.UrlsMediator
import be.misafen.library.editorial.EditorialManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.linkTap
import be.misafen.sudinfo.androidApp.article.Support.find
import be.misafen.sudinfo.androidApp.article.Support.openArticle
import be.misafen.sudinfo.androidApp.article.Support.webPages
import be.misafen.sudinfo.androidApp.article.Support.app
import be.misafen.sudinfo.androidApp.article.Support.click
import be.misafen.sudinfo.androidApp.article.Support.shows
import be.misafen.sudinfo.androidApp.article.Support.get
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.article.Support.waitFor
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.article.helper.ExtUrlHelper
import be.misafen.sudinfo.androidApp.ui.settings.information.WebViewActivity
import be.misafen.sudinfo.androidApp.ui.video.activity.VideoDetailActivity
import be.misafen.sudinfo.androidApp.ui.video.activity.VideosActivity
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Links of an article and external links go to the article, video or web screens. */
class LinkRoutingTest : AppTest() {

    @Test
    fun aLinkOfTheArticleOpensTheLinkedArticle() {
        signIn()
        Robolectric.buildActivity(ArticlesActivity::class.java, ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, nodeId = "1001")).setup().use { controller ->
            val activity = controller.get()
            val link = "Les bons réflexes en cas d'inondation"
            assertTrue(waitFor { shows(activity, link) })
            click(activity, link)
            var started: Intent? = null
            // nextStartedActivity pops the intent, so the first non-null result is kept across
            // polls instead of being fetched again and lost as null.
            assertTrue(waitFor { started = started ?: shadowOf(activity).nextStartedActivity; started != null })
            assertEquals(ArticlesActivity::class.java.name, started!!.component?.className)
            // The extra key is written out literally, so renaming the activity's constant breaks
            // this check.
            assertEquals("1004", started!!.getStringExtra("EXTRA_ARTICLE_ID"))
        }
    }

    @Test
    fun externalAddressesGoToTheVideoScreensOrTheWebPage() {
        signIn()
        Robolectric.buildActivity(ArticlesActivity::class.java, ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, nodeId = "1001")).setup().use { controller ->
            val activity = controller.get()
            // Each call must report the address as handled and then yields the one intent it
            // started. The routes run in sequence, so each pop belongs to the call just made.
            fun route(url: String): Intent {
                assertTrue(ExtUrlHelper.launchExtUrl(activity, url, null, get<UrlsMediator>(), get<EditorialManager>(), activity.lifecycleScope))
                var started: Intent? = null
                // Uses the same keep-first polling; a route that starts nothing makes the !! below
                // throw.
                waitFor { started = started ?: shadowOf(activity).nextStartedActivity; started != null }
                return started!!
            }
            val video = route("https://www.ultimedia.com/deliver/generic/iframe/mdtk/01357940/zone/1/src/qzf5xp")
            assertEquals(VideoDetailActivity::class.java.name, video.component?.className)
            // The expected video id is the last path segment of the player address.
            assertEquals("qzf5xp", video.getStringExtra("EXTRA_VIDEO_IDL"))
            val list = route("https://www.sudinfo.be/videos/w-videos?mdtk=01357940&zone=1")
            assertEquals(VideosActivity::class.java.name, list.component?.className)
            // An address outside the recognised patterns falls through to the in-app web page with
            // its URL unchanged.
            val page = route("https://www.example.org/agenda")
            assertEquals(WebViewActivity::class.java.name, page.component?.className)
            assertEquals("https://www.example.org/agenda", page.getStringExtra("url"))
            // The id 1012 must be parsed out of the article address.
            val article = route("https://www.sudinfo.be/id1012/article/elections")
            assertEquals(ArticlesActivity::class.java.name, article.component?.className)
            assertEquals("1012", article.getStringExtra("EXTRA_ARTICLE_ID"))
        }
    }

    @Test
    fun aPlainHttpLinkOfTheArticleOpensTheWebPage() {
        signIn()
        openArticle("1001") { activity ->
            assertTrue(waitFor { webPages(activity).isNotEmpty() })
            // Picks the web view that was given HTML data, which is the article body, rather than
            // any other web view on the screen.
            val body = find(activity.window.decorView, WebView::class.java).first { shadowOf(it).lastLoadDataWithBaseURL != null }
            // linkTap builds the request passed to shouldOverrideUrlLoading. A true result means
            // the client consumed the link instead of loading it in place.
            assertTrue(shadowOf(body).webViewClient.shouldOverrideUrlLoading(body, linkTap("http://www.example.org/agenda")))
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page?.component?.className)
            assertEquals("http://www.example.org/agenda", page.getStringExtra("url"))
        }
    }

    @Test
    fun theWebPageLoadsWithTheSignInCookie() {
        signIn()
        val url = "https://www.sudinfo.be/mon-compte/profil"
        // With hasSSOCookie set, the test checks the cookie jar for a loginToken entry on the
        // site's parent domain.
        Robolectric.buildActivity(WebViewActivity::class.java, openWVCustomTab(url, "", app, hasSSOCookie = true)).setup().use { controller ->
            val webView = controller.get().findViewById<WebView>(R.id.webView_web_view)
            // The screen is expected to load Backend.url of the given address, so the expected
            // value is computed the same way.
            assertTrue(waitFor { shadowOf(webView).lastLoadedUrl == Backend.url(url) })
            assertTrue(CookieManager.getInstance().getCookie(".sudinfo.be").orEmpty().contains("loginToken="))
        }
    }

    @Test
    fun aLegalPageOpensWithoutSignIn() {
        val url = "https://www.sudinfo.be/mentions-legales"
        // No signIn here: the legal page must still load its address.
        Robolectric.buildActivity(WebViewActivity::class.java, openWVCustomTab(url, "legal_notices", app)).setup().use { controller ->
            val webView = controller.get().findViewById<WebView>(R.id.webView_web_view)
            assertTrue(waitFor { shadowOf(webView).lastLoadedUrl == Backend.url(url) })
        }
    }

    @Test
    fun aPdfLinkOpensThePdfViewer() {
        signIn()
        Robolectric.buildActivity(WebViewActivity::class.java, openWVCustomTab("https://www.example.org/", "", app)).setup().use { controller ->
            val webView = controller.get().findViewById<WebView>(R.id.webView_web_view)
            // A .pdf address must be consumed by the client and handed to an external viewer
            // through ACTION_VIEW with the PDF type.
            @Suppress("DEPRECATION")
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://www.example.org/tarifs.pdf"))
            val viewer = shadowOf(controller.get()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, viewer.action)
            assertEquals("application/pdf", viewer.type)
            assertEquals(Uri.parse("https://www.example.org/tarifs.pdf"), viewer.data)
        }
    }
}

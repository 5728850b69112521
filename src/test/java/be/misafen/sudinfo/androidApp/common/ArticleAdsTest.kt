package be.misafen.sudinfo.androidApp.common

import android.webkit.WebView
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.app
import be.misafen.sudinfo.androidApp.article.Support.find
import be.misafen.sudinfo.androidApp.article.Support.shows
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.article.Support.waitFor
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J62 in the article: the Wally tags of its own context (not a linked article's) configure the
 * page's ad slots, which (no fill) stay empty under the whole body. (No Compose test rule here:
 * under one, the body, which waits for the tags, is not recomposed when they arrive.)
 */
class ArticleAdsTest : AppTest() {

    @Test
    fun theArticlePageCarriesItsBodyThenOneSlotPerInfeedWallyTag() {
        signIn()
        val intent = ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, nodeId = "1001")
        Robolectric.buildActivity(ArticlesActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            fun pages() = find(activity.window.decorView, WebView::class.java).mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }
            assertTrue(waitFor { pages().any { "ad-slot" in it } })
            val page = pages().first { "ad-slot" in it }
            val body = page.indexOf("Les services de la Ville ont fermé les quais")
            val first = page.indexOf("<div class=\"ad-slot\" id=\"detail_infeed_1\" data-unit-id=\"/81985301/SUDINFO/app/home/infeed-1\"")
            val second = page.indexOf("<div class=\"ad-slot\" id=\"detail_infeed_2\" data-unit-id=\"/81985301/SUDINFO/app/home/infeed-2\"")
            assertTrue(page, body in 0 until first && first < second)
            assertTrue(shows(activity, "La Meuse en crue : les quais de Liège fermés"))
        }
    }
}

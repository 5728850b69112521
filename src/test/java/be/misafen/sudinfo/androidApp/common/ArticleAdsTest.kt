package be.misafen.sudinfo.androidApp.common

import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.webPages
import be.misafen.sudinfo.androidApp.article.Support.openArticle
import be.misafen.sudinfo.androidApp.article.Support.shows
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.article.Support.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The ads of the article: the Wally tags of its own context (not a linked article's) configure the
 * page's ad slots, which (no fill) stay empty under the whole body. (No Compose test rule here:
 * under one, the body, which waits for the tags, is not recomposed when they arrive.)
 */
class ArticleAdsTest : AppTest() {

    @Test
    fun theArticlePageCarriesItsBodyThenOneSlotPerInfeedWallyTag() {
        signIn()
        openArticle("1001") { activity ->
            assertTrue(waitFor { webPages(activity).any { "ad-slot" in it } })
            val page = webPages(activity).first { "ad-slot" in it }
            val body = page.indexOf("Les services de la Ville ont fermé les quais")
            val first = page.indexOf("<div class=\"ad-slot\" id=\"detail_infeed_1\" data-unit-id=\"/81985301/SUDINFO/app/home/infeed-1\"")
            val second = page.indexOf("<div class=\"ad-slot\" id=\"detail_infeed_2\" data-unit-id=\"/81985301/SUDINFO/app/home/infeed-2\"")
            assertTrue(page, body in 0 until first && first < second)
            assertTrue(shows(activity, "La Meuse en crue : les quais de Liège fermés"))
        }
    }
}

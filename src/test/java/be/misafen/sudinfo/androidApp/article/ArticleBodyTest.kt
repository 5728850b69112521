/*
 * Checks what the reader draws for a single article: the Compose header, byline, picture, share
 * icons and linked articles, and the body HTML handed to the web views. Each test signs in first
 * and opens the article through Support. The Compose dispatcher is revived before each test, so
 * effects queued by an earlier test do not stall it. Bodies are compared as the raw data last
 * loaded into each web view, not as rendered text.
 */
package be.misafen.sudinfo.androidApp.article

import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.openArticle
import be.misafen.sudinfo.androidApp.article.Support.shows
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.article.Support.waitFor
import be.misafen.sudinfo.androidApp.article.Support.reviveComposeDispatcher
import be.misafen.sudinfo.androidApp.article.Support.webPages
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The article body of a page of the reader. */
class ArticleBodyTest : AppTest() {

    @Before
    fun compose() = reviveComposeDispatcher()

    @Test
    fun theArticleShowsItsHeaderPictureSharingLinksAndLinkedArticles() {
        signIn()
        openArticle("1001") { activity ->
            assertTrue(waitFor { shows(activity, "La Meuse en crue : les quais de Liège fermés") })
            assertTrue(shows(activity, "MARC LAMBERT"))
            assertTrue(shows(activity, "Après deux jours de pluie"))
            assertTrue(shows(activity, "image 0"))
            assertTrue(shows(activity, "whatsapp icon"))
            // the links list, then the linked articles (1002, 1004) laid out under the article
            assertTrue(shows(activity, "Les bons réflexes en cas d'inondation"))
            // Linked articles arrive after the main one, so this check waits again instead of
            // reading once.
            assertTrue(waitFor { shows(activity, "Seraing inaugure un nouveau parc") })
            assertTrue(shows(activity, "Inondations : les bons réflexes à adopter"))
        }
    }

    @Test
    fun aPaidArticleIsMarkedForSubscribers() {
        signIn("lecteur@example.be", "Lecteur-2024")
        openArticle("1003") { activity ->
            assertTrue(waitFor { shows(activity, "Verviers : le carnaval reporté") })
            assertTrue(shows(activity, "Réservé aux abonnés"))
        }
    }

    @Test
    fun aFreeArticleShowsItsWholeBody() {
        signIn("lecteur@example.be", "Lecteur-2024")
        openArticle("1001") { activity ->
            assertTrue(waitFor {
                webPages(activity).any { it.contains("Les services de la Ville ont fermé les quais") && it.contains("La décrue est attendue pour jeudi") }
            })
        }
    }

    @Test
    fun aPaidArticleShowsOnlyItsOpeningToAReaderWithoutAccess() {
        signIn("lecteur@example.be", "Lecteur-2024")
        openArticle("1003") { activity ->
            // the body first drawn while the access is unknown is drawn again once it is refused
            assertTrue(waitFor { webPages(activity).any { it.contains("Le cortège partira") && !it.contains("place Verte") } })
            // The wait alone would already pass on the first drawing, made while access is
            // unknown. Settling a further second and checking again catches a later reload that
            // carries the full text.
            Support.settle(1000)
            assertFalse(webPages(activity).any { it.contains("place Verte") })
        }
    }
}

/*
 * Each test builds its intent with linkTo, which also asserts that the manifest routes the link
 * only to the expected activity. It then starts that activity with Robolectric and checks what the
 * activity does. Sign-in state is set beforehand with the Links.kt helpers or the deep-link use
 * cases, because the facet-choice link behaves differently when signed in and when signed out. use
 * closes each controller so its activity is destroyed before the next test.
 */
package be.misafen.sudinfo.androidApp.push

import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.domain.usecases.GetDeepLinkUseCase
import be.misafen.sudinfo.androidApp.domain.usecases.SaveDeepLinkUseCase
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.settings.customize.FacetSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The other activities that links open directly. */
class EntryLinkTest : AppTest() {

    @Test
    fun anArticleAddressOpensThatArticle() {
        // The article screen is opened as a signed-in user.
        signIn()
        val link = linkTo(ArticlesActivity::class.java, "https://www.sudinfo.be/id1001/article/la-meuse-en-crue-a-liege")
        // The article list loads after setup, so the test polls until it holds exactly the id
        // taken from the link.
        Robolectric.buildActivity(ArticlesActivity::class.java, link).setup().use { controller ->
            waitUntil("article 1001") { controller.get().articlesList.map { it.id } == listOf("1001") }
        }
    }

    @Test
    fun thePreferredFacetLinkOpensTheFacetChoiceWhenSignedIn() {
        signIn()
        // Signed in, the activity must not send the user to sign-in; any other next activity, or
        // none, passes.
        val link = linkTo(FacetSelectionActivity::class.java, "newsportal://view/preferred-facet")
        Robolectric.buildActivity(FacetSelectionActivity::class.java, link).setup().use { controller ->
            assertNotEquals(AuthenticationActivity::class.java.name,
                shadowOf(controller.get()).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun signedOutThePreferredFacetLinkIsKeptForAfterSignIn() {
        // Overwrites any stored deep link, so the value checked at the end can only come from this
        // activity.
        SaveDeepLinkUseCase()("")
        val link = linkTo(FacetSelectionActivity::class.java, "newsportal://view/preferred-facet")
        Robolectric.buildActivity(FacetSelectionActivity::class.java, link).setup().use { controller ->
            assertEquals(AuthenticationActivity::class.java.name,
                shadowOf(controller.get()).nextStartedActivity?.component?.className)
        }
        // Signed out, the activity starts sign-in and saves the link for use after sign-in.
        assertEquals("newsportal://view/preferred-facet", GetDeepLinkUseCase()())
    }
}

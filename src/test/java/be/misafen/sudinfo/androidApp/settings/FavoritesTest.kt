/*
 * Tests the saved-articles list. Before launch, two article details are loaded through
 * EditorialManager and saved through ArticlesStorageManager. The test then checks that both are
 * listed, that the latest saved one is removed with its bookmark button, and that tapping the
 * other opens the article viewer in the favourites context.
 */
package be.misafen.sudinfo.androidApp.settings

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.EditorialManager
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.settings.customize.FavoritesArticlesActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf

class FavoritesTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Matches on substrings because the titles sit inside longer texts.
     */
    private fun shown(text: String) =
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun savedArticlesAreListedRemovedAndOpened() {
        val di = (ApplicationProvider.getApplicationContext<android.app.Application>() as DIAware).di.direct
        val storage = di.instance<ArticlesStorageManager>()
        // Saved in the order 1001 then 1003, so 1003 is the latest and is listed first.
        runBlocking { listOf("1001", "1003").forEach { storage.save(di.instance<EditorialManager>().loadArticleDetail(it)) } }

        ActivityScenario.launch(FavoritesArticlesActivity::class.java).use { scenario ->
            compose.waitUntil(10_000) { shown("Verviers") && shown("La Meuse en crue") }
            // The last saved comes first: remove it with its bookmark.
            compose.onAllNodesWithContentDescription("Sauvegarder l'article")[0].performClick()
            // Waits for the removed article's cell, the one mentioning Verviers, to disappear.
            compose.waitUntil(10_000) { !shown("Verviers") }
            assertEquals(listOf("1001"), storage.loadAll().map { it.id })

            // The cell's own click (a click at its centre would land on the bookmark in this small window).
            compose.onNodeWithText("La Meuse en crue", substring = true).performSemanticsAction(SemanticsActions.OnClick)
            scenario.onActivity {
                // The start is read from the application's shadow, which is where this activity
                // start is recorded.
                val started = shadowOf(it.application).nextStartedActivity
                assertEquals(ArticlesActivity::class.java.name, started.component?.className)
                assertEquals(ArticleContext.FAVORITES, started.getSerializableExtra("EXTRA_ARTICLE_CONTEXT"))
            }
        }
    }
}

/*
 * Tests the search screen: results for typed words, opening an article, the id shortcut, the
 * no-result status, replacing a running query, and paging. Each test runs inside withSearch, which
 * launches the activity, runs the body on the main thread through onActivity, and returns the
 * body's value. A query is submitted by setting the field's text and firing the IME search action.
 * Asynchronous loads are awaited with waitFor.
 */
package be.misafen.sudinfo.androidApp.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SearchTest : AppTest() {

    /**
     * Polls for up to 10 s. Each round runs the main looper's tasks due within 20 ms of simulated
     * time, then sleeps 50 ms of real time so background work can progress. The final assert
     * checks the condition again, so a timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    private fun search(activity: SearchActivity, words: String) {
        activity.findViewById<EditText>(R.id.search_editText).apply {
            setText(words)
            // Submits the query the way the keyboard's search key would.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }

    private fun <T> withSearch(block: (SearchActivity) -> T): T {
        // Carries the block's value out of the onActivity callback. The cast is unchecked because
        // T may be a nullable type.
        var result: T? = null
        ActivityScenario.launch(SearchActivity::class.java).use { scenario ->
            scenario.onActivity { result = block(it) }
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun wordsGiveResultsAndATapOpensTheArticle() {
        withSearch { activity ->
            val list = activity.findViewById<RecyclerView>(R.id.search_recyclerView)
            search(activity, "charleroi")
            // The childCount check ensures rows are laid out before the first one is clicked.
            waitFor { list.adapter!!.itemCount == 3 && list.childCount > 0 }
            list.getChildAt(0).performClick()
            var opened: Intent? = null
            // nextStartedActivity removes the intent it returns, so the intent is kept in opened
            // on the first hit and later polls stop at opened.
            waitFor { opened != null || shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
            assertEquals(ArticlesActivity::class.java.name, opened!!.component?.className)
            assertEquals(ArticleContext.SINGLE_ARTICLE, opened!!.getSerializableExtra("EXTRA_ARTICLE_CONTEXT"))
            // Newest first: the metro article.
            assertEquals("1005", opened!!.getStringExtra("EXTRA_ARTICLE_ID"))
        }
    }

    @Test
    fun theIdShortcutOpensThatArticle() {
        withSearch { activity ->
            search(activity, "#1003")
            // Read with no wait, so the shortcut's activity start has to happen during the submit
            // itself.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(ArticlesActivity::class.java.name, opened.component?.className)
            // The shortcut passes the id as EXTRA_ARTICLE_URL, not as EXTRA_ARTICLE_ID.
            assertEquals("1003", opened.getStringExtra("EXTRA_ARTICLE_URL"))
        }
    }

    @Test
    fun noResultIsSaid() {
        withSearch { activity ->
            search(activity, "xyzzy")
            val status = activity.findViewById<TextView>(R.id.search_status_textView)
            waitFor { status.visibility == View.VISIBLE }
            assertEquals(activity.getString(R.string.search_status_no_result), status.text.toString())
        }
    }

    @Test
    fun aNewQueryReplacesTheOneStillRunning() {
        withSearch { activity ->
            val list = activity.findViewById<RecyclerView>(R.id.search_recyclerView)
            val status = activity.findViewById<TextView>(R.id.search_status_textView)
            search(activity, "charleroi")
            // Submitted before the first query's results arrive. The list must end empty, so late
            // results of the replaced query must not be shown.
            search(activity, "xyzzy")
            waitFor { status.visibility == View.VISIBLE }
            assertEquals(activity.getString(R.string.search_status_no_result), status.text.toString())
            assertEquals(0, list.adapter!!.itemCount)
        }
    }

    @Test
    fun reachingTheEndLoadsTheNextPage() {
        withSearch { activity ->
            val list = activity.findViewById<RecyclerView>(R.id.search_recyclerView)
            // 15 articles hold "les", 5 a page.
            search(activity, "les")
            // The first page holds 5 results.
            waitFor { list.adapter!!.itemCount >= 5 }
            // The user swipes to the bottom of the list.
            list.scrollBy(0, 10_000)
            waitFor { list.adapter!!.itemCount >= 10 }
            // Exactly 10, so reaching the end loads only one more page and not all three.
            assertEquals(10, list.adapter!!.itemCount)
        }
    }
}

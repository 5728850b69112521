/*
 * Runs paged article searches through EditorialManager and exposes results and failures as
 * LiveData. search resets the state and loads page 0, while searchNextPage moves to the next page
 * and appends its results to the list already held. searchInProgress keeps page loads from
 * overlapping, and a cancelled load leaves the state untouched so a new search is not disturbed.
 * loadArchiveDetail fetches one article into detailedArticle on its own.
 */
package be.misafen.sudinfo.androidApp.ui.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.ui.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * View model for the search screen.
 * @param context the context of hosting activity.
 */
class SearchViewModel(context: Context) : BaseViewModel(context) {

    private val editorialManager: EditorialManager by instance()

    private var page = 0

    private var searchJob: Job? = null

    var searchInProgress = false

    var totalResults: Int? = null

    var articles: MutableLiveData<List<Article>> = MutableLiveData()

    val detailedArticle = MutableLiveData<Article>()

    val error = MutableLiveData<Exception>()

    /**
     * Search articles.
     * @param words words to search.
     */
    fun search(words: String) {
        // The old job is cancelled before the flag is cleared, so the new search always gets past
        // the guard in loadArchiveResult.
        searchJob?.cancel()
        searchInProgress = false
        articles.postValue(null)
        totalResults = null
        page = 0
        loadArchiveResult(words = words)
    }

    /**
     * Search next page of articles.
     * @param words words to search.
     */
    fun searchNextPage(words: String) {
        // A call while a page is loading is dropped without skipping a page.
        if (searchInProgress) return
        page += 1
        loadArchiveResult(words = words)
    }

    private fun loadArchiveResult(words: String) {
        // While a load runs, further calls are dropped.
        if (!searchInProgress) {
            searchInProgress = true
            searchJob = viewModelScope.launch {
                runCatching {
                    editorialManager.loadArchiveResult(words, page)
                }.onSuccess { result ->
                    searchInProgress = false
                    // The total is taken from the most recent page that loaded.
                    totalResults = result.totalResults
                    // If a list is held, the new page is appended: 20 held plus 20 from page 1
                    // gives 40. If no list is held, the page is posted as is.
                    articles.value?.let { value ->
                        articles.postValue(value + result.articles)
                    } ?: run {
                        articles.postValue(result.articles)
                    }
                }.onFailure { exception ->
                    if (exception is CancellationException) return@onFailure
                    Logger.e("Failed to search articles.", exception)
                    searchInProgress = false
                    // Undoes the increment from searchNextPage so the next call asks for the same
                    // page again: if page 2 fails, page goes back to 1 and the next call requests
                    // 2. Page 0 stays 0.
                    if (page > 0) page -= 1
                    error.postValue(exception as Exception)
                }
            }
        }
    }

    /**
     * Returns as soon as the coroutine is launched; the result arrives later through
     * detailedArticle or error.
     */
    suspend fun loadArchiveDetail(id: String) {
        viewModelScope.launch {
            runCatching {
                editorialManager.loadArchiveDetail(id)
            }.onSuccess { article ->
                detailedArticle.postValue(article)
            }.onFailure { exception ->
                Logger.e("Failed to load detailed article.", exception)
                error.postValue(exception as Exception)
            }
        }
    }
}

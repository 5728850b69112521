/*
 * Loads articles for a section page, for a related article and from local storage. Each result or
 * failure is published to its own LiveData through postValue, so the suspend loaders can run off
 * the main thread. isRefresh picks the cache policy: true selects IGNORE_CACHE, and false or unset
 * selects ONLY_CACHE.
 */
package be.misafen.sudinfo.androidApp.ui.section.fragment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.ui.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

class SectionSimpleViewModel(context: Context, val section: Section?, val page: Int) : BaseViewModel(context), CoroutineScope {
    private val editorialManager: EditorialManager by instance()
    private val articlesStorageManager: ArticlesStorageManager by instance()

    val sectionArticles = MutableLiveData<List<Article>>()
    val savedArticles = MutableLiveData<List<Article>>()
    val linkedArticles = MutableLiveData<List<Article>>()
    val error = MutableLiveData<Exception>()
    val isRefresh = MutableLiveData(false)

    /**
     * Coroutines launched in this scope run on the Default dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    suspend fun loadSectionDetails() {
        // With a null section nothing is loaded and no LiveData changes.
        section?.let {
            try {
                val cachePolicy = if (isRefresh.value == true) CachePolicy.IGNORE_CACHE else CachePolicy.ONLY_CACHE
                val details = editorialManager.loadSectionDetails(it, cachePolicy, page)

                sectionArticles.postValue(details.articles)
            } catch (exception: Exception) {
                error.postValue(exception)
            }
        }
    }

    suspend fun loadLinkedArticles(article: Article?) {
        try {
            val cachePolicy = if (isRefresh.value == true) CachePolicy.IGNORE_CACHE else CachePolicy.ONLY_CACHE
            // Failures land in the shared error LiveData, so observers cannot tell which loader
            // failed.
            val details = editorialManager.loadSectionDetailsForArticle(article, cachePolicy, 3)

            linkedArticles.postValue(details.articles)
        } catch (exception: Exception) {
            error.postValue(exception)
        }
    }

    fun loadSavedArticles() {
        // Reads storage on the calling thread and posts the full list.
        savedArticles.postValue(articlesStorageManager.loadAll())
    }
}

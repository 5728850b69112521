/*
 * Keeps the favorite articles in LiveData backed by ArticlesStorageManager: setArticles replaces
 * the list with everything stored, and removeArticle deletes from storage, then posts a filtered
 * copy.
 */
package be.misafen.sudinfo.androidApp.ui.settings.customize

import android.content.Context
import androidx.lifecycle.MutableLiveData
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.ui.BaseViewModel
import org.kodein.di.instance

class FavoritesViewModel(context: Context) : BaseViewModel(context) {

    private val storageManager by instance<ArticlesStorageManager>()

    val articles = MutableLiveData<List<Article>>(listOf())

    internal fun setArticles() {
        articles.postValue(storageManager.loadAll().toMutableList())
    }

    internal fun removeArticle(article: Article) {
        storageManager.remove(article)
        // Filters the current value rather than reloading storage; an update still pending from
        // postValue is not seen.
        articles.postValue(articles.value?.filter { it != article })
    }
}

/*
 * Keeps the whole saved list as one JSON string under a single key: each change reads the full
 * list, edits it in memory and writes it back. Every public method is synchronized on the
 * instance, so one manager never interleaves two read-modify-write cycles.
 */
package be.misafen.library.editorial

import android.content.Context
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.utils.EditorialJson
import kotlinx.serialization.builtins.ListSerializer

/**
 * The articles the user saved, kept on the device (SharedPreferences "editorial_saved_articles",
 * as JSON), the last saved first. Articles are told apart by id.
 */
class ArticlesStorageManager(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val serializer = ListSerializer(Article.serializer())

    /**
     * A missing key and JSON that no longer decodes both read as an empty list, and the next save
     * then overwrites the bad entry.
     */
    @Synchronized
    fun loadAll(): List<Article> =
        prefs.getString(KEY_ARTICLES, null)?.let { json ->
            runCatching { EditorialJson.decodeFromString(serializer, json) }.getOrNull()
        }.orEmpty()

    @Synchronized
    fun save(article: Article) {
        // Saving an article that is already stored moves it to the front instead of adding a
        // second copy.
        write(listOf(article) + loadAll().filterNot { it.id == article.id })
    }

    @Synchronized
    fun remove(article: Article) {
        write(loadAll().filterNot { it.id == article.id })
    }

    @Synchronized
    fun contains(article: Article): Boolean = loadAll().any { it.id == article.id }

    @Synchronized
    fun isEmpty(): Boolean = loadAll().isEmpty()

    private fun write(articles: List<Article>) {
        prefs.edit().putString(KEY_ARTICLES, EditorialJson.encodeToString(serializer, articles)).apply()
    }

    private companion object {
        const val PREFS_NAME = "editorial_saved_articles"
        const val KEY_ARTICLES = "articles"
    }
}

/*
 * Stores an article, a section and an article context as JSON strings so they can be rebuilt
 * later. The article and context use Gson, and the section uses kotlinx Json.
 */
package be.misafen.sudinfo.androidApp.data.manager

import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.logic.ArticleContext

import com.google.gson.Gson

import kotlinx.serialization.json.Json

class DeeplinkHistoryManager {

    // json data encode
    var articleContextString : String? = null

    // json data encode
    var articleString: String? = null

    // json data encode
    var sectionString: String? = null

    /**
     * Call the giveMe methods only after this returns true.
     */
    fun filled(): Boolean {
        return articleContextString != null && articleString != null && sectionString != null
    }

    /**
     * The context is always overwritten. A null article or section leaves any earlier value in
     * place.
     */
    fun save(article: Article? = null, section: Section? = null,
    articleContext: ArticleContext) {
        articleContextString = Gson().toJson(articleContext)
        article?.let { articleString = Gson().toJson(it) }
        section?.let { sectionString = Json.encodeToString(Section.serializer(), it) }
    }

    fun giveMeArticle(): Article  {
        return Gson().fromJson(articleString, Article::class.java)
    }
    fun giveMeSection() : Section {
        // Throws if no section has been saved since the last clear.
        return Json.decodeFromString(Section.serializer(), sectionString!!)
    }

    fun giveMeArticleContext() : ArticleContext {
        return Gson().fromJson(articleContextString, ArticleContext::class.java)
    }

    fun clear() {
        articleContextString = null
        articleString = null
        sectionString = null
    }


}

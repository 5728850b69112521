/*
 * Enumerates five fixed article context values with no data attached.
 */
package be.misafen.sudinfo.androidApp.logic

enum class ArticleContext {
    FAVORITES,
    LINKED_ARTICLES,
    PLAYLIST,
    SECTION,
    SINGLE_ARTICLE,
}

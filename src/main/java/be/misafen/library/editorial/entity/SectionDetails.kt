package be.misafen.library.editorial.entity

import kotlinx.serialization.Serializable

/**
 * One page of a section: its articles and widgets. [context] is the advertising / analytics
 * context of the section; [totalPages] tells whether a next page exists.
 */
@Serializable
data class SectionDetails(
    val id: String,
    val name: String = "",
    val url: String = "",
    val context: String = "",
    val page: Int = 0,
    val totalPages: Int = 1,
    val articles: List<Article> = emptyList(),
    val widgets: List<Widget> = emptyList(),
) {
    val hasNextPage: Boolean
        get() = page + 1 < totalPages
}

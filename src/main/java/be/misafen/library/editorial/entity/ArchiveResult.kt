package be.misafen.library.editorial.entity

import kotlinx.serialization.Serializable

/** One page of an archive search: the matching articles and the count of all matches. */
@Serializable
data class ArchiveResult(
    val totalResults: Int? = null,
    val page: Int = 0,
    val articles: List<Article> = emptyList(),
)

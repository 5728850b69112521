package be.misafen.library.editorial.entity

import be.misafen.library.editorial.rest.dpi.dto.Pictogram
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An article of the editorial back end, with its body, links lists and linked articles: as its
 * detail gives it, and as section pages list it (the reader pages their entries as they are).
 *
 * [pubDate] is the publication time in seconds since the epoch, as text.
 */
@Serializable
data class Article(
    val id: String,
    val damId: String = "",
    val title: String = "",
    val url: String = "",
    val extUrl: String = "",
    val chapo: String = "",
    val body: String = "",
    val bodyRestricted: String = "",
    val pubDate: String = "0",
    val freeAccess: Boolean = true,
    val isPremium: Boolean? = null,
    val isEmbed: Boolean = false,
    val layout: Layout = Layout.NORMAL,
    val breadcrumb: String = "",
    val edition: String? = null,
    val mainDestinationName: String = "",
    val articleContext: String = "",
    val sectionContext: String = "",
    val sectionId: String? = null,
    val packageLayout: String? = null,
    val packageType: String = "",
    val pictogram: Pictogram? = null,
    val images: List<Image> = emptyList(),
    val authors: List<Author> = emptyList(),
    val videos: List<Video> = emptyList(),
    val mediaEnrichments: List<MediaEnrichment> = emptyList(),
    val linksLists: List<LinksList> = emptyList(),
    val articles: List<Article> = emptyList(),
) : SectionItem {

    override val itemType: SectionItem.Type
        get() = SectionItem.Type.ARTICLE

    @Serializable
    enum class Layout {
        @SerialName("normal") NORMAL,
        @SerialName("large") LARGE,
    }
}

/** An author line of an article. */
@Serializable
data class Author(
    val name: String? = null,
    val quality: String? = null,
    val thumbnailUrl: String? = null,
)

/** A titled list of links shown at the end of an article. */
@Serializable
data class LinksList(
    val title: String = "",
    val links: List<Link> = emptyList(),
) {
    @Serializable
    data class Link(
        val title: String = "",
        val url: String = "",
    )
}

package be.misafen.library.editorial.entity

/**
 * One row of a section feed: an article, a widget, a (sub)section, an ad placement, or a video of
 * a video list.
 */
interface SectionItem {
    val itemType: Type

    enum class Type {
        ARTICLE,
        SECTION,
        WIDGET,
        AD,
        VIDEO,
    }
}

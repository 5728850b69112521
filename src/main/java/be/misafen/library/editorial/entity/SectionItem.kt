package be.misafen.library.editorial.entity

/**
 * One row of a section feed: an article, a widget, a (sub)section or an ad placement.
 */
interface SectionItem {
    val itemType: Type

    enum class Type {
        ARTICLE,
        SECTION,
        WIDGET,
        AD,
    }
}

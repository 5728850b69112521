package be.misafen.library.editorial.ads

import be.misafen.library.editorial.entity.SectionItem

/** An ad row of a section feed (or of an article page). */
data class SectionAd(
    override val page: String,
    override val position: String,
    val positionIndex: Int? = null,
    val articleContext: String = "",
) : SectionItem, AdPlacement {

    override val itemType: SectionItem.Type
        get() = SectionItem.Type.AD

    override val context: String
        get() = articleContext
}

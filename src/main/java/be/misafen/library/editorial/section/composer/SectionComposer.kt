package be.misafen.library.editorial.section.composer

import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.SectionItem

/**
 * Builds a section feed: the articles of the loaded pages in order (each article once), then
 * each added strategy in the order added.
 */
class SectionComposer {
    private val strategies = mutableListOf<SectionComposerStrategy>()

    fun add(strategy: SectionComposerStrategy): SectionComposer {
        strategies += strategy
        return this
    }

    fun compose(section: Section, pages: List<SectionDetails>): List<SectionItem> {
        val articles: List<SectionItem> = pages.flatMap { it.articles }.distinctBy { it.id }
        return strategies.fold(articles) { items, strategy -> strategy.compose(section, pages, items) }
    }
}

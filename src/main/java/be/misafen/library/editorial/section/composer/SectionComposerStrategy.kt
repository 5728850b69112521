package be.misafen.library.editorial.section.composer

import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.SectionItem

/** One step of building a section feed from its loaded pages. */
interface SectionComposerStrategy {
    /**
     * Returns the feed after this step. [pages] are the pages loaded so far, in order; [items]
     * is the feed built by the previous steps.
     */
    fun compose(section: Section, pages: List<SectionDetails>, items: List<SectionItem>): List<SectionItem>
}

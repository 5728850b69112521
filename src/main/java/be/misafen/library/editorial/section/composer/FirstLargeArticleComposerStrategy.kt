/*
 * Makes the first article of a composed feed large by replacing it with a copy whose layout is
 * LARGE. Other rows are left as they are, and so is the input list.
 */
package be.misafen.library.editorial.section.composer

import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.SectionItem

/** Shows the first article of the feed large. */
class FirstLargeArticleComposerStrategy : SectionComposerStrategy {
    override fun compose(section: Section, pages: List<SectionDetails>, items: List<SectionItem>): List<SectionItem> {
        // Ads, widgets and other rows are skipped. When there is no article, e.g. in an empty
        // feed, the list comes back as given.
        val first = items.indexOfFirst { it is Article }
        if (first < 0) return items
        return items.toMutableList().apply {
            this[first] = (this[first] as Article).copy(layout = Article.Layout.LARGE)
        }
    }
}

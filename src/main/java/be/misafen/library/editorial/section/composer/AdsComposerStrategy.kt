package be.misafen.library.editorial.section.composer

import be.misafen.library.editorial.ads.AdConfig
import be.misafen.library.editorial.ads.SectionAd
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.SectionItem

/**
 * Places the section ads of the configuration (page "section") at their row, with the section's
 * context; a row past the end of the feed is left empty.
 */
class AdsComposerStrategy(private val adConfig: AdConfig) : SectionComposerStrategy {
    override fun compose(section: Section, pages: List<SectionDetails>, items: List<SectionItem>): List<SectionItem> {
        val context = pages.firstOrNull()?.context.orEmpty()
        val result = items.toMutableList()
        adConfig.sectionAds.forEach { ad ->
            val index = ad.positionIndex ?: return@forEach
            if (index in 0 until result.size) {
                result.add(index, SectionAd(ad.page, ad.position, index, articleContext = context))
            }
        }
        return result
    }
}

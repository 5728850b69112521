package be.misafen.library.editorial.marketing

import be.misafen.library.editorial.entity.EditorialConfig

/** The marketing placements of the editorial configuration. */
class MarketingManager(private val config: EditorialConfig) {
    fun getMarketingPlacement(name: String): MarketingPlacement? = config.marketing[name]
}

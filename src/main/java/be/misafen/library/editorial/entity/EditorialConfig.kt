package be.misafen.library.editorial.entity

import be.misafen.library.editorial.ads.Ad
import be.misafen.library.editorial.marketing.MarketingPlacement
import kotlinx.serialization.Serializable

/**
 * The editorial set-up of the app, from the back end: the regions, which region feeds each
 * front ([singleRegions]: tab extRef -> region id), which regions the user picks from for a
 * front ([prefs]: extRef -> region ids, e.g. "regions_front", "sport_regional"), fixed sections
 * per extRef (e.g. "home_live"), sections that follow the preferred region (e.g.
 * "regions_live" -> region id -> section), the ad placements and the marketing placements.
 */
@Serializable
data class EditorialConfig(
    val defaultRegionId: String = "",
    val regions: List<Region> = emptyList(),
    val singleRegions: Map<String, String> = emptyMap(),
    val prefs: Map<String, List<String>> = emptyMap(),
    val sections: Map<String, Section> = emptyMap(),
    val regionSections: Map<String, Map<String, Section>> = emptyMap(),
    val ads: Map<String, Ad> = emptyMap(),
    val marketing: Map<String, MarketingPlacement> = emptyMap(),
) {
    /** For each preference key, the regions the user chooses from, in the back end's order. */
    val regionsPref: Map<String, List<Region>>
        get() = prefs.mapValues { (_, ids) -> ids.mapNotNull(::region) }

    fun region(id: String?): Region? = regions.firstOrNull { it.id == id }

    companion object {
        /** Preference key of the main region choice (the regional front). */
        const val KEY_REGIONS_FRONT = "regions_front"
    }
}

/*
 * Stores the region chosen for a facet, but only when the editorial config lists a region with the
 * same id under the given key.
 */
package be.misafen.sudinfo.androidApp.manager

import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.entity.Region

object FacetRegionManager {
    const val KEY_FRONTS = "regions_front"
    const val KEY_SPORT_REGIONAL = "sport_regional"
    const val SCREEN_ID_SPORTS = "sports"

    var selectedRegion: Region? = null
        private set


    fun tryGetCorrectRegion(newRegion: Region?, config: EditorialConfig, keyName: String) {
        val regionList = config.regionsPref[keyName] as? List<Region>

        // Keeps the config's own Region instance, not newRegion. It becomes null if the key is
        // absent, its value is not a list, or no id matches.
        selectedRegion = regionList?.firstOrNull{ it.id == newRegion?.id }
    }
}

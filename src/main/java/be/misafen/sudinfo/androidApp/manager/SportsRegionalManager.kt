/*
 * Keeps the regional sports region, accepted only when the config's sport_regional list holds a
 * region with the same id.
 */
package be.misafen.sudinfo.androidApp.manager

import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.entity.Region

object SportsRegionalManager {

    var selectedRegion: Region? = null
        private set

    fun updateSelectedRegion(newRegion: Region?, config: EditorialConfig) {
        val regionList = config.regionsPref["sport_regional"] as? List<Region>
        // Stores the config's instance. It is null if the list is absent, is not a list, or has no
        // match.
        selectedRegion = regionList?.find { it.id == newRegion?.id }
    }
}

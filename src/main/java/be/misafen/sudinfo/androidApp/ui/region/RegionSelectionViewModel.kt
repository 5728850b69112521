/*
 * Backs a region picker. getRegions flattens the grouped regions from RegionsManager into one list
 * and publishes it through filteredRegions. getTowns loads the town sections in a coroutine. A
 * town-name search maps the matching towns back to their regions, regroups those by edition and
 * publishes the result; whenever a step comes out empty it shows the full list again. Search needs
 * getRegions to have run and getTowns to have finished, or it finds nothing and shows the full
 * list.
 */
package be.misafen.sudinfo.androidApp.ui.region

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Region
import be.misafen.library.editorial.entity.RegionGrouped
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.logic.TabTags
import be.misafen.sudinfo.androidApp.ui.BaseViewModel
import be.misafen.sudinfo.androidApp.utils.RegionUtils
import com.telritec.mobile.news.manager.PreferencesManager
import kotlinx.coroutines.launch
import org.kodein.di.instance

class RegionSelectionViewModel internal constructor(context: Context) : BaseViewModel(context) {
    private val regionsManager: RegionsManager by instance()
    private val editorialManager: EditorialManager by instance()

    /**
     * The flattened list is typed Any, so the search matches only its Region entries through
     * filterIsInstance.
     */
    internal var regions: List<Any> = emptyList()
    internal var towns: List<Section> = emptyList()

    val filteredRegions = MutableLiveData<List<Any>>()
    val error = MutableLiveData<Exception>()

    fun getRegion(extRef: String): Region? = regionsManager.getRegion(extRef)

    fun getRegions(extRef: String? = null) {
        regions = RegionUtils.flattenRegionsGrouped(regionsManager.getRegionsGrouped(extRef))
        clearFilter()
    }

    private fun clearFilter() {
        filteredRegions.postValue(regions)
    }

    fun getTowns() {
        viewModelScope.launch {
            try {
                getRegion(TabTags.TOWN.tag)?.let {
                    // If loading throws, the exception goes to error and towns keeps its previous
                    // contents.
                    towns = editorialManager.loadSections(it, CachePolicy.AUTO)
                }
            } catch (e: Exception) {
                error.postValue(e)
            }
        }
    }

    fun setPreferredRegion(context: Context, region: Region, extR: String?) {
        // The ext ref is only kept for the regional sports tab
        regionsManager.setPreferredRegion(region, extR.takeIf { extR == ExtRefTags.SPORTS_REGIONAL.tag })
        // The region code is also saved in preferences as the SSO edition id.
        PreferencesManager.setPrefSSOEditionId(context, region.code)
    }

    fun searchByTownName(text: String) {
        if (text.isBlank()) {
            clearFilter()
            return
        }

        // Matches are substrings, ignoring case.
        val filteredTowns = towns.filter { it.name.contains(text, true) }
        if (filteredTowns.isEmpty()) {
            clearFilter()
            return
        }

        val searchedRegions = mutableListOf<Region>()

        filteredTowns.forEach {
            // Towns without a regionId are skipped.
            val regionId = it.options.regionId ?: return@forEach
            val region = regions.filterIsInstance<Region>().firstOrNull { region -> region.id == regionId }
            // A region is added once, in first-seen order; two matching towns in the same region
            // give one entry.
            if (region != null && !searchedRegions.contains(region)) {
                searchedRegions.add(region)
            }
        }

        if (searchedRegions.isEmpty()) {
            clearFilter()
            return
        }

        // groupBy keeps editions in first-seen order, and rebuilding RegionGrouped gives the same
        // shape that getRegions flattens.
        val groupedList = searchedRegions
            .groupBy {
                it.edition
            }.map { (edition, regions) ->
                RegionGrouped(edition, regions)
            }

        val flattenedList = RegionUtils.flattenRegionsGrouped(groupedList)
        filteredRegions.postValue(flattenedList)
    }

}

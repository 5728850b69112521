/*
 * Holds one tab's region and the sections loaded for it, and exposes both to the UI as LiveData.
 * loadRegion picks the region from the tab's extRef, with the two sports tabs preferring a saved
 * region. refresh then loads sections for whichever region is current, so it relies on region
 * already holding a value. Load failures are posted to error instead of being thrown.
 */
package be.misafen.sudinfo.androidApp.ui.region

import android.content.Context

import androidx.lifecycle.MutableLiveData

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.entity.Region
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.FacetsManager
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.manager.FacetRegionManager
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.kodein.di.instance

class RegionViewModel(context: Context, private val tab: Facet.Tab) : BaseViewModel(context), CoroutineScope {
    /**
     * Coroutines in this scope run off the main thread, which is why LiveData updates use
     * postValue, since it can be called from any thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default

    private val editorialManager: EditorialManager by instance()
    private val regionsManager: RegionsManager by instance()
    private val editorialConfig: EditorialConfig by instance()
    private val facetsManager: FacetsManager by instance()

    val region = MutableLiveData<Region>()
    val sections = MutableLiveData<List<Section>>()
    val error = MutableLiveData<Exception>()

    var selectedSection: Section? = null

    fun loadRegion() {
        // Only the two sports tabs consult the saved region. Every other tab looks up its region
        // by extRef.
        if (tab.extRef == ExtRefTags.SPORTS_REGIONAL.tag || tab.extRef == ExtRefTags.SPORTS_FRONT.tag) {
            val regionSaved = FacetRegionManager.selectedRegion
            if (regionSaved != null) {
                region.postValue(regionSaved)
                FacetRegionManager.tryGetCorrectRegion(null, editorialConfig, "")
            } else {
                region.postValue(regionsManager.getRegion(tab.extRef))
            }
        }
        else {
            region.postValue(regionsManager.getRegion(tab.extRef))
        }
    }

    suspend fun refresh(cachePolicy: CachePolicy) {
        try {
            // If no region is set yet, sections becomes an empty list and nothing is loaded.
            val region = region.value ?: run {
                sections.postValue(emptyList())
                return
            }
            sections.postValue(editorialManager.loadSections(region, cachePolicy))
        } catch (e: Exception) {
            error.postValue(e)
        }
    }

    fun getRegion(extRef: String): Region? = regionsManager.getRegion(extRef)

    fun setPreferredSection(section: Section, extRef: String) {
        regionsManager.setPreferredSection(section, extRef)
    }

    fun getPreferredSection(extRef: String): Section? = regionsManager.getPreferredSection(extRef)

    fun getFacetFromTab(tab: Facet.Tab): Facet? {
        // Returns the first facet whose tabs contain this tab by equality, or null when none does.
        return facetsManager.getFacets().firstOrNull { it.tabs.contains(tab) }
    }

}

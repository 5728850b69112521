/*
 * Holds one facet tab's region and its section list as LiveData. loadRegion finds the region from
 * the tab's extRef. refresh then loads sections for that region with the given cache policy. It
 * posts an empty list when no region is set, and any exception goes to error instead of being
 * thrown.
 */
package be.misafen.sudinfo.androidApp.ui.video.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Region
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.kodein.di.instance

class VideoViewModel(
    context: Context,
    private val tab: Facet.Tab
) : BaseViewModel(context),
    CoroutineScope {

    private val editorialManager: EditorialManager by instance()
    private val regionsManager: RegionsManager by instance()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    val region = MutableLiveData<Region>()
    val sections = MutableLiveData<List<Section>>()
    val error = MutableLiveData<Exception>()

    fun loadRegion() {
        region.postValue(regionsManager.getRegion(tab.extRef))
    }

    suspend fun refresh(cachePolicy: CachePolicy) {
        try {
            // The postValue in loadRegion is applied later on the main thread, so a refresh
            // started right after it can still read null here and post an empty list.
            val region = region.value
            if (region != null) {
                sections.postValue(editorialManager.loadSections(region, cachePolicy))
            } else {
                sections.postValue(emptyList())
            }
        } catch (e: Exception) {
            error.postValue(e)
        }
    }

    fun getRegion(extRef: String): Region {
        return regionsManager.getRegion(extRef)
    }
}

/*
 * Loads the town sections of a region and lets the screen search them. getTowns looks up the
 * region through the injected regions manager and loads its sections from the editorial manager.
 * It then posts either the list to towns or an exception to error. filterTownByNameContains builds
 * filteredTowns from the current towns value, so it has nothing to filter until a load has
 * delivered. Reads and writes of the preferred section go straight to the regions manager.
 */
package be.misafen.sudinfo.androidApp.ui.town

import android.content.Context

import androidx.lifecycle.MutableLiveData

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

/**
 * Work launched from this scope runs on Dispatchers.Default, so getTowns delivers results with
 * postValue rather than by setting value.
 */
class TownViewModel(context: Context) : BaseViewModel(context), CoroutineScope
{
    /**
     *-----------------------------------------------------------------------------------------------------
     * 	COROUTINES
     *-----------------------------------------------------------------------------------------------------
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default


    /**
     *-----------------------------------------------------------------------------------------------------
     * 	DEPENDENCY INJECTION
     *-----------------------------------------------------------------------------------------------------
     */
    private val regionsManager: RegionsManager by instance()
    private val editorialManager: EditorialManager by instance()


    /**
     * ----------------------------------------------------------------------------------------------------
     *  DATAS
     * ----------------------------------------------------------------------------------------------------
     */
    val towns = MutableLiveData<List<Section>>()
    val error = MutableLiveData<Exception>()
    // Nullable because it copies towns.value, which is null until a load has posted a list.
    val filteredTowns = MutableLiveData<List<Section>?>()


    /**
     * ----------------------------------------------------------------------------------------------------
     * 	REQUESTS
     * ----------------------------------------------------------------------------------------------------
     */
    suspend fun getTowns(extRef: String?) {
        try {
            // A missing region is posted to error instead of thrown, so observers see it the same
            // way as a failed load.
            regionsManager.getRegion(extRef)?.let { region ->
                towns.postValue(editorialManager.loadSections(region, CachePolicy.AUTO))
            } ?: error.postValue(Exception("No region found for $extRef"))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being posted as an
            // ordinary error.
            throw e
        } catch (e: Exception) {
            error.postValue(e)
        }
    }


    /**
     * ----------------------------------------------------------------------------------------------------
     * 	FUNCTIONS
     * ----------------------------------------------------------------------------------------------------
     */
    fun getPreferredSection(extRef: String): Section? =
        regionsManager.getPreferredSection(extRef)

    fun updatePreferredSection(town: Section, extRef: String) =
        regionsManager.setPreferredSection(town, extRef)

    fun filterTownByNameContains(input: CharSequence?) {
        // Null or blank input shows the full list. For example, "  " gives every town, and "li"
        // keeps each town whose name contains "li" in any letter case. It sets value directly, so
        // it must be called on the main thread.
        filteredTowns.value = if (input?.isNotBlank() == true) {
            towns.value?.filter { it.name.contains(input, ignoreCase = true) }
        } else {
            towns.value
        }
    }
}

/*
 * Loads the club sections of the sport-clubs region and exposes them, load errors and a
 * name-filtered subset as LiveData. getClubs must run before filtering, because
 * filterClubByNameContains reads clubs.value and writes filteredClubs with setValue, so filtering
 * must happen on the main thread. The preferred club is read and stored through the regions
 * manager under the same tag as the region lookup.
 */
package be.misafen.sudinfo.androidApp.ui.sports

import android.content.Context

import androidx.lifecycle.MutableLiveData

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.logic.SingleRegionsTags
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.kodein.di.instance

class ClubsViewModel(context: Context) : BaseViewModel(context), CoroutineScope {

    private val regionsManager: RegionsManager by instance()
    private val editorialManager: EditorialManager by instance()
    private val sportClubsTag = SingleRegionsTags.SPORT_CLUBS.tag

    val clubs: MutableLiveData<List<Section>> = MutableLiveData()
    val error: MutableLiveData<Exception> = MutableLiveData()
    val filteredClubs: MutableLiveData<List<Section>> = MutableLiveData()

    /**
     * Every coroutine launched in this scope runs on the Default dispatcher, which is why getClubs
     * uses postValue.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    suspend fun getClubs() {
        try {
            val region = regionsManager.getRegion(sportClubsTag)
            // A missing region counts as having no clubs, so observers get an empty list instead
            // of an error.
            if (region == null) {
                clubs.postValue(listOf())
                return
            }
            val cachePolicy = CachePolicy.AUTO
            val clubsSections = editorialManager.loadSections(region, cachePolicy)
            clubs.postValue(clubsSections)
        } catch (e: CancellationException) {
            throw e
        } catch (connectException: Exception) {
            error.postValue(connectException)
        }
    }

    fun getPreferredClub(): Section? {
        return regionsManager.getPreferredSection(sportClubsTag)
    }

    fun setPreferredClub(club: Section) {
        regionsManager.setPreferredSection(club, sportClubsTag)
    }

    /**
     * A null or blank filter restores the full list, and matching ignores case, so "fc" keeps "RFC
     * Seraing"; both give null if clubs was never loaded.
     */
    fun filterClubByNameContains(filter: CharSequence?) {
        filteredClubs.value = if (filter.isNullOrBlank()) {
            clubs.value
        } else {
            clubs.value?.filter { it.name.contains(filter, true) }
        }
    }
}

/*
 * Loads advertisements for a section screen and publishes the outcome through LiveData. A request
 * enters through loadAd, or through a widget lookup that first resolves the section context from
 * cache. Both paths end in loadAdFromPlacement. If the shared manager LiveData in AdsDidomiImpl
 * holds no AdManager yet, it waits for one. loadAdWithManager then runs the load in
 * viewModelScope, posting results to adState and failures to error.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.ads.Ad
import be.misafen.library.editorial.ads.AdConfig
import be.misafen.library.editorial.ads.AdPlacement
import be.misafen.library.editorial.ads.SectionAd
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.androidApp.extensions.kmp.copyWithContext
import be.misafen.sudinfo.androidApp.logic.ad.AdManager
import be.misafen.sudinfo.androidApp.logic.ad.AdState
import be.misafen.sudinfo.androidApp.logic.ad.AdType
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.AdsDidomiImpl
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.kodein.di.instance

class AdViewModel(context: Context) : BaseViewModel(context) {
    
    private val adConfig: AdConfig by instance()
    internal val editorialManager: EditorialManager by instance()

    /**
     * Only one pending forever-observer is tracked. Registering a new one first detaches the
     * previous one, so only the latest pending placement loads when the manager appears.
     */
    private var adManagerObserver: Observer<AdManager>? = null

    var saveGAMAdView: AdManagerAdView? = null
    var saveNativeAd: NativeAd? = null
    val error = MutableLiveData<Throwable>()
    val adState = MutableLiveData<AdState>()

    private val _isAlreadyLoaded = MutableStateFlow(false)
    val isAlreadyLoaded = _isAlreadyLoaded.asStateFlow()

    /**
     * Looks up the config entry by the widget's name and returns a copy bound to the given context
     * string, or null when that name has no entry.
     */
    fun getAdByWidget(widget: Widget, context: String): Ad? {
        return widget.name.let { name ->
            adConfig.ads[name]?.copyWithContext(context)
        }
    }

    internal fun loadAdFromPlacement(ad: AdPlacement, adType: AdType) {
        AdsDidomiImpl.manager.value?.let {
            loadAdWithManager(ad, adType, it)
        } ?: run {
            // Ads manager not available yet: wait for it before loading
            val observer = Observer<AdManager> { manager ->
                loadAdWithManager(ad, adType, manager)
            }
            // observeForever has no lifecycle owner, so it is detached by loadAdWithManager or by a
            // newer pending load.
            adManagerObserver?.let { AdsDidomiImpl.manager.removeObserver(it) }
            AdsDidomiImpl.manager.observeForever(observer)
            adManagerObserver = observer
        }
    }
    
    private fun loadAdWithManager(ad: AdPlacement, adType: AdType, adManager: AdManager) {
        
        // Detaches any pending observer so a later manager emission cannot start this load again.
        // removeAllListeners would not catch it, because it was registered without a lifecycle
        // owner.
        adManagerObserver?.let { AdsDidomiImpl.manager.removeObserver(it) }
        
        viewModelScope.launch {
            AdState.Loading(ad, adType).let { loadingState ->
                adManager.loadAd(loadingState, {
                    // postValue may be called off the main thread. If several posts arrive before
                    // the main thread runs, only the last value is delivered.
                    adState.postValue(it)
                }, {
                    error.postValue(it)
                })
            }
        }
    }
    
    private fun loadAdPlacementFromWidget(widget: Widget, currentSectionItem: SectionItem) {
        viewModelScope.launch {
            try {
                // Section details are read from cache only. A cache miss or any other failure
                // lands in the catch and is posted to error rather than thrown to the caller.
                val sectionDetails = when(currentSectionItem.itemType) {
                    SectionItem.Type.ARTICLE -> editorialManager.loadSectionDetailsForArticle(
                        currentSectionItem as Article, CachePolicy.ONLY_CACHE, 1
                    )
                    SectionItem.Type.SECTION -> editorialManager.loadSectionDetails(
                        currentSectionItem as Section, CachePolicy.ONLY_CACHE
                    )
                    else -> {
                        throw Throwable("Load ad placement : unexpected currentSectionItem type: $currentSectionItem")
                    }
                }

                val context = sectionDetails.context
                
                // A null lookup is turned into a thrown error so it is reported through the same
                // catch.
                getAdByWidget(widget, context)?.let {
                    loadAdFromPlacement(it, it.adTypeFromConfig())
                } ?: run {
                    throw Throwable("No ad retrieved by widget $widget and context ${sectionDetails.context}")
                }
            } catch (e: Throwable) {
                error.postValue(e)
            }
        }
    }
    
    internal fun AdPlacement.adTypeFromConfig(): AdType {
        // Scans AdType in declaration order and takes the first constant whose key is a substring
        // of position, so overlapping keys resolve to the earlier constant. With no match, the
        // type is BANNER.
        return AdType.values().firstOrNull { this.position.contains(it.key) } ?: AdType.BANNER
    }
    
    fun loadAd(adSectionItem: SectionItem, adType: AdType? = null) {
        when(adSectionItem.itemType) {
            SectionItem.Type.AD -> {
                val ad = adSectionItem as SectionAd

                // Set before the load starts, so it stays true even if the load later fails.
                _isAlreadyLoaded.update { true }

                loadAdFromPlacement(
                    ad = ad,
                    adType = adType ?: (AdType.values().firstOrNull { ad.position.contains(it.key) } ?: AdType.BANNER)
                )
            }
            else -> Log.d("debugad", "loadAd section type not recognized")
        }
    }

    /**
     * Only observers tied to this owner are removed. Any observeForever registration stays
     * attached.
     */
    fun removeAllListeners(lifecycleOwner: LifecycleOwner) {
        adState.removeObservers(lifecycleOwner)
        error.removeObservers(lifecycleOwner)
    }

}

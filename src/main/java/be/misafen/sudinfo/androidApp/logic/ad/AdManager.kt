/*
 * Tracks, per ad placement, whether an ad is loading or already loaded, so that subclasses do not
 * send duplicate requests. loadAd is the gate: it returns true only when the caller should start a
 * request, and it registers a loading entry for a placement it has not seen. Subclasses then call
 * setLoadingState to record the outcome. The list keeps one entry per placement, matched by the ad
 * field. Coroutines run on Dispatchers.Default plus the job each subclass supplies.
 */
package be.misafen.sudinfo.androidApp.logic.ad

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.android.closestDI
import kotlin.coroutines.CoroutineContext

/**
 * Manage loading status for Ad
 */
abstract class AdManager(val appContext: Context) : DIAware, CoroutineScope {

    override val di by closestDI(appContext)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    protected abstract val job: Job

    private var loadingStates = emptyList<AdLoadingState>()

    open suspend fun loadAd(
        adState: AdState,
        onSuccess: (AdState) -> Unit,
        onError: (Throwable) -> Unit
    ): Boolean {
        // If an entry is loading, the result is false with no callback. If it has finished with a
        // loaded state, onSuccess receives the cached state and the result is false. Otherwise the
        // result is true. An entry left non-loading with a Loading state also returns true but is
        // not updated here.
        val loadingState = loadingStates.firstOrNull { it.adState.ad == adState.ad }
        return when {
            loadingState?.isLoading == true -> false
            loadingState?.hasAlreadyLoaded() == true -> {
                onSuccess(loadingState.adState)
                false
            }
            else -> {
                if (loadingState == null) {
                    loadingStates = loadingStates + AdLoadingState(true, adState)
                }
                true
            }
        }
    }

    /**
     * Replaces the whole entry for this placement, including its state, or appends one if none
     * exists.
     */
    protected fun setLoadingState(adState: AdState, isLoading: Boolean) {
        val loadingState = loadingStates.firstOrNull { it.adState.ad == adState.ad }
        loadingStates = if (loadingState == null) {
            loadingStates + AdLoadingState(isLoading, adState)
        } else {
            loadingStates.map {
                if (it.adState.ad == adState.ad) {
                    AdLoadingState(isLoading, adState)
                } else {
                    it
                }
            }
        }
    }

    open fun loadInterstitial(context: Context) {

    }

    private class AdLoadingState(val isLoading: Boolean, val adState: AdState) {

        /**
         * True only once loading is over and the stored state is a GAM or Smart ad result.
         */
        fun hasAlreadyLoaded() =
            !isLoading && (adState is AdState.GAMLoaded || adState is AdState.SmartAdLoaded)
    }
}

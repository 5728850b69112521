/*
 * Loads videos for a screen, either from an external link's video id, mdtk and zone or from a
 * widget converted to a section. The result is posted to items, and any caught exception to error,
 * for observers to read. launchRefresh starts refresh inside viewModelScope so callers need not
 * suspend.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.Video
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kodein.di.instance

class WidgetVideoViewModel(
    context: Context,
    val widget: Widget?,
    val comesFromExtUrl: Boolean,
    val isVideoList: Boolean,
    val videoId: String?,
    val mdtk: String?,
    val zone: String?
) : BaseViewModel(context), CoroutineScope {

    /**
     * Resolved from the Kodein container through the instance property delegate.
     */
    private val editorialManager by instance<EditorialManager>()

    val items = MutableLiveData<List<Video>>()
    val error = MutableLiveData<Exception>()

    /**
     * This context only applies to coroutines launched on the view model itself; launchRefresh
     * uses viewModelScope instead.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    suspend fun refresh(cachePolicy: CachePolicy = CachePolicy.AUTO) {
        try {
            if (comesFromExtUrl) {
                // If any identifier is null, the method returns without posting to items or error,
                // so observers see no change.
                if (videoId == null || mdtk == null || zone == null) return
                if(isVideoList){
                    items.postValue(
                        editorialManager.loadVideos(videoId = videoId,mdtk = mdtk, zone = zone)
                    )
                } else {
                    // The single video is wrapped in a one-element list so both modes post the
                    // same List type.
                    val video=editorialManager.loadVideo(videoId = videoId,mdtk = mdtk, zone = zone)
                    items.postValue(
                        mutableListOf(video)
                    )
                }
            } else {
                // With no widget, nothing is posted, as in the null-identifier case above.
                if (widget == null) return
                val section = widget.asSection()
                items.postValue(
                    editorialManager.loadVideos(section, cachePolicy)
                )
            }
        } catch (e: Exception) {
            // Items keeps its last value when loading fails; only error changes.
            error.postValue(e)
        }
    }

    /**
     * Non-suspending entry point that runs refresh in viewModelScope.
     */
    fun launchRefresh(cachePolicy: CachePolicy = CachePolicy.AUTO) {
        viewModelScope.launch {
            refresh(cachePolicy)
        }
    }
}

/*
 * Turns the widget into a section and loads its items through a SectionController, publishing
 * either the item list or the caught exception through LiveData. Both refresh paths share the one
 * controller built in init.
 */
package be.misafen.sudinfo.androidApp.ui.section.fragment

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Widget
import be.misafen.library.editorial.section.SectionController
import be.misafen.library.editorial.section.composer.SectionComposer
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kodein.di.instance

import kotlin.coroutines.CoroutineContext

class WidgetViewModel(
    context: Context,
    val widget: Widget
) : BaseViewModel(context), CoroutineScope {
    /**
     * Coroutines launched on this object itself run on the Default thread pool. The refresh paths
     * do not use it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /**
     * This must stay declared above init, because init reads it and class initializers run in
     * source order.
     */
    private val editorialManager by instance<EditorialManager>()

    val items = MutableLiveData<List<SectionItem>>()
    val error = MutableLiveData<Exception>()

    private val controller: SectionController
    init {
        val composer = SectionComposer()
        val section = widget.asSection()
        controller = SectionController(editorialManager, section, composer)
    }

    /**
     * Runs in the caller's coroutine. postValue lets it report from any thread.
     */
    suspend fun refresh(cachePolicy: CachePolicy) {
        try {
            items.postValue(controller.refresh(cachePolicy))
        } catch (th: Exception) {
            error.postValue(th)
        }
    }

    /**
     * Starts the refresh in viewModelScope, so the work is cancelled when the ViewModel is
     * cleared.
     */
    fun launchRefresh(cachePolicy: CachePolicy = CachePolicy.AUTO) {
        viewModelScope.launch {
            try {
                items.postValue(controller.refresh(cachePolicy))
            } catch (e: Exception) {
                error.postValue(e)
            }
        }
    }
}

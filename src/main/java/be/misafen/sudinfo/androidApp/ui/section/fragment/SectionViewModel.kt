/*
 * Loads a section's items through a SectionController and exposes them to the UI as LiveData.
 * refresh replaces the list and then publishes the section details, while nextPage posts whatever
 * list the controller returns after loading more. Both launch in viewModelScope and use postValue,
 * so observers receive values on the main thread. Only refresh reports failures, through error.
 */
package be.misafen.sudinfo.androidApp.ui.section.fragment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.ads.AdConfig
import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.section.SectionController
import be.misafen.library.editorial.section.composer.AdsComposerStrategy
import be.misafen.library.editorial.section.composer.FirstLargeArticleComposerStrategy
import be.misafen.library.editorial.section.composer.SectionComposer
import be.misafen.library.editorial.section.composer.WidgetsComposerStrategy
import be.misafen.sudinfo.androidApp.ui.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

class SectionViewModel(
    context: Context,
    val section: Section,
) : BaseViewModel(context), CoroutineScope {

    private val editorialManager: EditorialManager by instance()
    private val adConfig: AdConfig by instance()
    val items = MutableLiveData<List<SectionItem>>()
    val error = MutableLiveData<Exception>()

    private val _correctSectionDetail = MutableLiveData<SectionDetails>()

    val correctSectionDetail: LiveData<SectionDetails> = _correctSectionDetail

    /**
     * The composer is built once per view model, with strategies added in this order. The ad
     * strategy is appended only when the section's option type is DEFAULT, so other section types
     * get no ad composition. editorialManager and adConfig are declared above because this
     * initializer reads them.
     */
    val controller = SectionController(
        editorialManager,
        section,
        SectionComposer()
            .add(FirstLargeArticleComposerStrategy())
            .add(WidgetsComposerStrategy().ignoreBottomTypes(emptyList()))
            .apply {
                if (Options.Type.DEFAULT == section.options.type) {
                    add(AdsComposerStrategy(adConfig))
                }
            }
    )

    /**
     * refresh and nextPage launch in viewModelScope instead, so this context applies only to
     * coroutines launched directly on this object.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    fun refresh(cachePolicy: CachePolicy) {
        viewModelScope.launch {
            try {
                items.postValue(controller.refresh(cachePolicy))
                // Details are read only after refresh succeeds. A null result posts nothing, so
                // observers keep the previous details.
                controller.getSectionDetails()?.let(_correctSectionDetail::postValue)
            } catch (ex: Exception) {
                // This catches exceptions from both refresh and getSectionDetails. If refresh
                // succeeded but the details failed, the new items have already been posted.
                error.postValue(ex)
            }
        }
    }

    fun nextPage() {
        viewModelScope.launch {
            try {
                items.postValue(controller.nextPage())
            } catch (ex: Exception) {
                // Failures while loading the next page are ignored
            }
        }
    }
}

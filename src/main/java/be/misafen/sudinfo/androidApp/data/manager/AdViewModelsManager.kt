/*
 * Keeps ViewModels in two separate string-keyed maps. saveViewModel and fromKey share one map, and
 * tryGetViewModel uses the other, so neither sees the other's entries.
 */
package be.misafen.sudinfo.androidApp.data.manager

import androidx.lifecycle.ViewModel

import be.misafen.sudinfo.androidApp.domain.interfaces.IItemViewModelMng

class AdViewModelsManager() : IItemViewModelMng, IViewModelsManager {

    private var viewModelsMap: HashMap<String, ViewModel> = HashMap()

    private var viewModelsMapV2: HashMap<String, ViewModel> = HashMap()

    private val viewModelMaps = hashMapOf<Int, ViewModel>()

    override fun saveViewModel(key: String, viewModel: ViewModel) {
        // avoid saving view model if key exists
        if (!viewModelsMap.containsKey(key)) {
            viewModelsMap[key] = viewModel
        }
    }

    override fun fromKey(position: String): ViewModel? {
        return viewModelsMap[position]
    }

    /**
     * The first ViewModel stored for a key wins. For example, ("a", vm1) returns vm1, and a later
     * ("a", vm2) still returns vm1.
     */
    override fun tryGetViewModel(key: String, viewModel: ViewModel): ViewModel {
        if (viewModelsMapV2.containsKey(key)) return viewModelsMapV2[key]!!
        else viewModelsMapV2[key] = viewModel
        return viewModel
    }
}

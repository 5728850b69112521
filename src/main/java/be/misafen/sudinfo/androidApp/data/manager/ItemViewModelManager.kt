/*
 * String-keyed ViewModel store. The first ViewModel saved for a key is kept, and later saves with
 * that key are ignored.
 */
package be.misafen.sudinfo.androidApp.data.manager

import androidx.lifecycle.ViewModel

import be.misafen.sudinfo.androidApp.domain.interfaces.IItemViewModelMng

class ItemViewModelManager : IItemViewModelMng {

    private var viewModelsMap: HashMap<String, ViewModel> = HashMap()

    override fun saveViewModel(key: String, viewModel: ViewModel) {
        // avoid saving view model if key exists
        if (!viewModelsMap.containsKey(key)) {
            viewModelsMap[key] = viewModel
        }
    }

    /**
     * Returns null for a key that was never saved.
     */
    override fun fromKey(position: String): ViewModel? {
        return viewModelsMap[position]
    }
}

package be.misafen.sudinfo.androidApp.domain.interfaces

import androidx.lifecycle.ViewModel

/**
 * Use to store item's ViewModel
 */
interface IItemViewModelSave {
    /**
     * Store item's viewModel
     * @param key identifies the item whose ViewModel is stored
     */
    fun saveViewModel(key: String, viewModel: ViewModel)
}

package be.misafen.sudinfo.androidApp.domain.interfaces

import androidx.lifecycle.ViewModel

/**
 * Use it to get the ViewModel for an item by key
 */
interface IItemViewModelGet {
    /**
     * Get item's ViewModel
     * @param position key used by view. It identifies Item
     * @return ViewModel
     */
    fun fromKey(position: String): ViewModel?
}

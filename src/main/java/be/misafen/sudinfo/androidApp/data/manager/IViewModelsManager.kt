/*
 * Gets the ViewModel stored under a key, or stores the given one.
 */
package be.misafen.sudinfo.androidApp.data.manager

import androidx.lifecycle.ViewModel

interface IViewModelsManager {
    fun tryGetViewModel(key: String, viewModel: ViewModel): ViewModel
}

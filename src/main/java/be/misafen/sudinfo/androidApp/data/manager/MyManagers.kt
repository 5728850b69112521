/*
 * A single shared instance that holds one item manager and one ad manager.
 */
package be.misafen.sudinfo.androidApp.data.manager

import be.misafen.sudinfo.androidApp.domain.interfaces.IItemViewModelMng

object MyManagers {
    val manager: IItemViewModelMng = ItemViewModelManager()

    val adViewModelsManager = AdViewModelsManager()
}

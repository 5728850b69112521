/*
 * Supplies the services screen with its list by asking the injected services manager, passing
 * along whatever context the caller gives.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.facets

import android.content.Context

import be.misafen.sudinfo.androidApp.data.entity.Service
import be.misafen.sudinfo.androidApp.manager.ServicesManager
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import org.kodein.di.instance

class ServicesScreenViewModel(context: Context): BaseViewModel(context) {
    /**
     * Kodein resolves the manager on first use, not when the view model is built.
     */
    private val servicesManager: ServicesManager by instance()

    fun getServices(context: Context): List<Service> = servicesManager.getServices(context)
}

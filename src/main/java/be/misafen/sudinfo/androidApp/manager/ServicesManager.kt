/*
 * Declares loading a list of Service from a Context, a four-value ServiceType enum, and the
 * constant base name services.
 */
package be.misafen.sudinfo.androidApp.manager

import android.content.Context

import be.misafen.sudinfo.androidApp.data.entity.Service

interface ServicesManager {

    fun getServices(context: Context): List<Service>

    enum class ServiceType {
        WEBVIEW_STANDARD,
        WEBVIEW_MISAFEN,
        WEBVIEW_TV,
        CUSTOM_TAB,
    }

    companion object {
        const val BASE_NAME = "services"
    }
}

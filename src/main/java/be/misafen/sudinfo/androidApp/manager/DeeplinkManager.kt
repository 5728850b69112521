/*
 * Holds one deep-link view name in memory. Each save replaces the previous one, and a read before
 * any save returns an empty string.
 */
package be.misafen.sudinfo.androidApp.manager

import be.misafen.sudinfo.androidApp.domain.interfaces.IDeepLinkManager

object DeeplinkManager : IDeepLinkManager {
    private var deeplinkUrlViewName: String = ""

    override fun saveDeepLinkUrl(urlViewName: String) {
        this.deeplinkUrlViewName = urlViewName
    }

    override fun getDeepLinkUrl(): String {
       return this.deeplinkUrlViewName
    }

}

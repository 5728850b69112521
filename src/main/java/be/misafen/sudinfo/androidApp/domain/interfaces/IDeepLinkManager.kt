package be.misafen.sudinfo.androidApp.domain.interfaces

/**
 * this interface is used to store and provide the deep link url
 */
interface IDeepLinkManager {
    /**
     * Use to save the deep link url
     * @param urlViewName must contain url whom user must be directed
     */
    fun saveDeepLinkUrl(urlViewName: String)

    /**
     * Use to get this url page
     */
    fun getDeepLinkUrl(): String
}

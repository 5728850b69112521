/*
 * A fun interface, so a lambda that takes the uri string can implement it.
 */
package be.misafen.sudinfo.androidApp.domain.interfaces

fun interface ISaveDeepLinkUseCase {
    fun invoke(uri: String)
}

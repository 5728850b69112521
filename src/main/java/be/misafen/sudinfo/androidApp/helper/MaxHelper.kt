/*
 * Singleton holding one deep-link string that reset() clears back to empty.
 */
package be.misafen.sudinfo.androidApp.helper

object MaxHelper {

    var fromMaxArticleDeepLink = ""

    fun reset() {
        fromMaxArticleDeepLink = ""
    }

}

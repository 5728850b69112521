/*
 * Passes exception handling to the news helper library's ExceptionHelper and adds an overload that
 * reports by default.
 */
package be.misafen.sudinfo.androidApp.logic.analytics.helper

object ExceptionHelper {
    @JvmOverloads
    fun handleException(
        tag: String,
        exception: Throwable,
        needReport: Boolean,
        additionalInformation: String? = null,
    ) {
        com.telritec.mobile.news.helper.util.ExceptionHelper.handleException(tag, exception, needReport, additionalInformation)
    }

    /**
     * Leaving out needReport always asks for a report; passing the flag selects the first overload
     * instead.
     */
    fun handleException(
        tag: String,
        exception: Throwable,
        additionalInformation: String? = null,
    ) {
        handleException(tag, exception, true, additionalInformation)
    }
}

/*
 * Restores the saved home screen choice. The result is null when none exists, and a
 * ChoicesException is thrown on failure. @Throws declares this for Java callers.
 */
package be.misafen.sudinfo.androidApp.domain.interfaces.choice

import be.misafen.sudinfo.androidApp.data.exceptions.ChoicesException
import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen

fun interface IRestoreChoiceHomeScreenUseCase {
    @Throws(ChoicesException::class)
    fun invoke(): ChoiceHomeScreen?
}

/*
 * Saves a home screen choice and reports the outcome as a Boolean.
 */
package be.misafen.sudinfo.androidApp.domain.interfaces.choice

import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen

fun interface ISavingChoiceHomeScreenUseCase {
    operator fun invoke(choice: ChoiceHomeScreen):Boolean
}

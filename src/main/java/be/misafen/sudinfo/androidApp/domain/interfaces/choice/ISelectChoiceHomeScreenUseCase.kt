/*
 * Turns a nullable choice string into a non-null home screen choice.
 */
package be.misafen.sudinfo.androidApp.domain.interfaces.choice

import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen

fun interface ISelectChoiceHomeScreenUseCase {
    operator fun invoke(choice: String?): ChoiceHomeScreen
}

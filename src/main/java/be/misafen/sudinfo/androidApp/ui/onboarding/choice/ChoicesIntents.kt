/*
 * Actions sent to the choices view model's handleIntents. The fragment sends Restore once its view
 * is created, and Save carries a ChoiceHomeScreen.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.choice

import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen

sealed interface ChoicesIntents {
    object ChoiceConfirmation : ChoicesIntents
    object Restore : ChoicesIntents
    data class Save(val choiceHomeScreen: ChoiceHomeScreen) : ChoicesIntents
    data class UpdateTempFacetId(val facetId: String) : ChoicesIntents
}

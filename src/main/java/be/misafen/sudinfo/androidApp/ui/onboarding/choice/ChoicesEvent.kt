/*
 * Event for moving to the next screen, carrying the chosen value.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.choice

sealed interface ChoicesEvent {
    data class NavigateToNextScreen(val choice: String) : ChoicesEvent
}

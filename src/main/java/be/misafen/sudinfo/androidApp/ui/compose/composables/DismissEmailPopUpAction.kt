/*
 * Callable that hides the email pop-up by setting the view model's showPopUpEmail flag to false,
 * usable directly as an onClick.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel

internal class DismissEmailPopUpAction(
    private val limitationConnectionViewModel: LimitationConnectionViewModel,
) : () -> Unit {
    override fun invoke() {
        limitationConnectionViewModel.showPopUpEmail.value = false
    }
}

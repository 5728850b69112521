/*
 * Click handler that hides the disconnected pop-up and then runs the given redirect.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel

internal class DisconnectedRedirectClick(
    private val limitationConnectionViewModel: LimitationConnectionViewModel,
    private val fnRedirectTo: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Cleared before fnRedirectTo runs, so the pop-up is already marked hidden during the
        // redirect.
        limitationConnectionViewModel.showPopUpDisconnected.value = false
        fnRedirectTo()
    }
}

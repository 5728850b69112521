package be.misafen.sudinfo.androidApp.ui.compose.composables

import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel

/** Close button of the too-many-connections pop-up: hides the pop-up. */
internal class CloseConnectionAction(
    private val limitationConnectionViewModel: LimitationConnectionViewModel,
) : () -> Unit {
    override fun invoke() {
        limitationConnectionViewModel.showPopUpMaxConnection.value = false
    }
}

/** Log-out button of the too-many-connections pop-up: disconnects every device of the account. */
internal class LogOutAction(
    private val limitationConnectionViewModel: LimitationConnectionViewModel,
) : () -> Unit {
    override fun invoke() {
        limitationConnectionViewModel.disconnectAll()
    }
}

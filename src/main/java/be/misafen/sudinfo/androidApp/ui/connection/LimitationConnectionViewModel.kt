/*
 * Holds the pop-up flags for the connection-limit flow as Compose state, so composables that read
 * them recompose when they change. disconnectAll moves the user from the max-connection pop-up to
 * the email pop-up.
 */
package be.misafen.sudinfo.androidApp.ui.connection

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import be.misafen.sudinfo.androidApp.ui.BaseViewModel
import kotlinx.coroutines.launch

class LimitationConnectionViewModel(context: Context) : BaseViewModel(context) {

    //region - Properties  - ######################################################################
    val showPopUpMaxConnection = mutableStateOf(false)
    val showPopUpEmail = mutableStateOf(false)
    val showPopUpDisconnected = mutableStateOf(false)
    //endregion

    //region - Methods  - #########################################################################
    fun disconnectAll() {
        viewModelScope.launch {
            showPopUpMaxConnection.value = false
            // The email pop-up is shown only if userManager.disconnectAll returns without
            // throwing. On failure the stack trace is printed and both pop-ups stay hidden.
            try {
                userManager.disconnectAll()
                showPopUpEmail.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    //endregion
}

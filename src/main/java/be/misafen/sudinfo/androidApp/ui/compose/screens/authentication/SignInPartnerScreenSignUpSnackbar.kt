/*
 * Shows an error snackbar for a sign-up submission. Its text comes from giveMeMessageError, which
 * gets the context and the submission result state.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.ui.compose.composables.giveMeMessageError

class SignInPartnerScreenSignUpSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val handleSubmission: State<NetworkResult>
) {
    /**
     * Suspends until the snackbar is dismissed, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar(giveMeMessageError(context, handleSubmission))
    }
}

/*
 * Shows, in the given snackbar host, a message built from the current network result of a sign-in
 * submission. showSnackbar suspends until the snackbar is dismissed, so callers must run this in a
 * coroutine.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.ui.compose.composables.giveMeMessageError

internal suspend fun showSignInSubmissionError(
    snackbarHostState: SnackbarHostState,
    context: Context,
    handleSubmission: State<NetworkResult>
) {
    snackbarHostState.showSnackbar(
        message = giveMeMessageError(
            context,
            handleSubmission
        )
    )
}

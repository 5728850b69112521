/*
 * Shows a snackbar with a failed submission's localized error message, suspending until the
 * snackbar is dismissed.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.ui.connection.signin.PasswordRetrievalViewModel

internal suspend fun launchSubmissionFeedback(
    snackbarHostState: SnackbarHostState,
    context: Context,
    handleSubmission: NetworkResult,
) {
    // The cast throws unless the result is NetworkResult.Error; its message is a string resource
    // id resolved through the context.
    snackbarHostState.showSnackbar(
        context.getString((handleSubmission as NetworkResult.Error).message),
    )
}

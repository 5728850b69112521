/*
 * Wraps the view model's form submission as a no-argument callback, so a composable can invoke it
 * directly.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import be.misafen.sudinfo.androidApp.ui.connection.signin.PasswordRetrievalViewModel

internal class SubmitForm(
    private val passwordRetrievalViewModel: PasswordRetrievalViewModel,
) : () -> Unit {
    override fun invoke() {
        passwordRetrievalViewModel.submitForm()
    }
}

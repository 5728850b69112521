/*
 * Adapts the view model's email update into a (String) -> Unit callback that forwards each value
 * it receives unchanged.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import be.misafen.sudinfo.androidApp.ui.connection.signin.PasswordRetrievalViewModel

internal class UpdateEmail(
    private val passwordRetrievalViewModel: PasswordRetrievalViewModel,
) : (String) -> Unit {
    override fun invoke(email: String) {
        passwordRetrievalViewModel.updateEmail(email)
    }
}

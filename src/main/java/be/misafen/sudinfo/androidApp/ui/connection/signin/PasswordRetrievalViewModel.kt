/*
 * Validates the email field and sends a password reset request through the user manager, then
 * publishes Loading followed by either success or an error message resource into the submission
 * state. The request runs inside a supervisorScope, so its failure is read back from the Deferred
 * instead of being thrown. That failure is then mapped to a message according to its exception
 * type.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import androidx.lifecycle.viewModelScope
import be.misafen.library.core.logger.Logger
import be.misafen.library.core.utils.getApplication
import be.misafen.library.user.utils.UserException
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.ui.connection.signup.BaseAuthenticationViewModel
import be.misafen.sudinfo.androidApp.utils.InputValidation
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.serialization.SerializationException
import org.kodein.di.DI
import org.kodein.di.android.closestDI

class PasswordRetrievalViewModel : BaseAuthenticationViewModel() {

    sealed class RequestResult {
        data object Default : RequestResult()
        data object Loading : RequestResult()
        data object SuccessForm : RequestResult()
        class Error(val message: Int) : RequestResult()
    }

    /**
     * Resolves dependencies from the DI container nearest to the application context.
     */
    override val di: DI by closestDI(getApplication().applicationContext)

    /**
     * Only the email decides validity; no other field is checked.
     */
    override fun isFormValid(): Boolean = InputValidation.isEmailValid(email.value)

    override fun submitForm() {
        viewModelScope.launch {
            _submissionResultState.value = NetworkResult.Loading

            // supervisorScope returns once the request has finished, without rethrowing its failure.
            val resetPasswordDef = supervisorScope { async { userManager.resetPassword(email.value) } }

            // This is non-null when the request threw. getCompleted is only called on the null
            // path, where it returns the request's result instead of throwing.
            val failure = resetPasswordDef.getCompletionExceptionOrNull()
            if (failure == null && resetPasswordDef.getCompleted()) {
                _submissionResultState.value = NetworkResult.SuccessForm
            } else if (failure == null) {
                _submissionResultState.value =
                    NetworkResult.Error(R.string.onboarding_form_register_error_message)
            }
            failure?.let { e ->
                Logger.e("Password recovery failed", e)
                val messageRes: Int = when (e) {
                    is ClientRequestException -> {
                        // An HTTP 409 maps to the already-registered message; any other client
                        // error, such as 404, gets the generic message.
                        if (e.response.status == HttpStatusCode.Conflict)
                            R.string.onboarding_form_already_registered
                        else R.string.onboarding_form_register_error_message
                    }

                    is ServerResponseException -> {
                        Logger.e("Server error during password recovery: ${e.response.status}", e)
                        R.string.onboarding_form_register_error_message
                    }

                    is HttpRequestTimeoutException -> {
                        Logger.e("Timeout during password recovery", e)
                        R.string.onboarding_form_register_error_message
                    }

                    is UserException, is CancellationException, is SerializationException -> {
                        R.string.onboarding_form_register_error_message
                    }

                    else -> {
                        Logger.e("Unexpected error during password recovery", e)
                        R.string.onboarding_form_register_error_message
                    }
                }
                // This is reached only on failure, so it replaces the Loading state set at the
                // start.
                _submissionResultState.value = NetworkResult.Error(messageRes)
            }
        }
    }
}

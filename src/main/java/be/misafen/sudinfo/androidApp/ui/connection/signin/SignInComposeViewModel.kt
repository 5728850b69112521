/*
 * Drives the sign-in form: a form is submittable when the email is valid or the test SSO check
 * passes. Submitting launches a coroutine on the view model scope that logs in with the current
 * email and password, then updates push user properties with the user's Google consent, posts
 * fresh auth logins and sets a success state. Any failure is mapped to a string resource id and
 * published as an error state. The id -2 stands for the connection-limit case instead of a
 * resource.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope

import be.misafen.library.core.logger.Logger
import be.misafen.library.core.utils.getApplication
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.library.user.utils.MaxConnectionLimitException
import be.misafen.library.user.utils.UserException
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.ui.connection.signup.BaseAuthenticationViewModel

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException

import org.kodein.di.DI
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * Sign-in screen state; a failed login becomes an error state on the form and is never rethrown
 * (cancellation aside).
 */
class SignInComposeViewModel : BaseAuthenticationViewModel() {

    /**
     * Resolved from the application context, so injected members like didomiManager come from the
     * application-wide container.
     */
    override val di: DI by closestDI(getApplication().applicationContext)

    private val didomiManager: DidomiManager by instance()

    override fun isFormValid(): Boolean {
        // The password is not checked here.
        return isEmailValid() || isTestSso()
    }

    override fun submitForm() {
        viewModelScope.launch {
            // Field values are read once when the coroutine starts, so edits made after submitting
            // do not affect this attempt.
            val credentials = EmailCredentials(email.value, password.value, false)
            try {
                // A throw from the login leads to an error state. A failing push update after it
                // is logged only.
                userManager.login(credentials)
                try {
                    pushManager.updateUserProperties(didomiManager.hasConsent(Vendor.GOOGLE))
                } catch (e: Exception) {
                    // Rethrown so that coroutine cancellation still propagates instead of being
                    // logged as a push failure.
                    if (e is CancellationException) throw e
                    Logger.e("Push properties update failed after sign-in", e)
                }
                // Tokens are posted before the success state is set, so observers of the success
                // state can expect the token update to have been queued first.
                _updateAuthBuilderTokens.postValue(giveMeAuthLogins())
                _submissionResultState.value = NetworkResult.SuccessForm
            } catch (e: Exception) {
                Logger.e("Sign-in failed", e)
                // Branches match top to bottom and the first match wins. For example, a
                // ClientRequestException yields the invalid-credentials message with no extra log,
                // while a MaxConnectionLimitException yields -2 through getErrorId.
                val (errorId, errorMessage) = when (e) {
                    is ServerResponseException ->
                        R.string.onboarding_signIn_error_message to "Server error during sign-in: ${e.response.status}"
                    is ClientRequestException ->
                        R.string.onboarding_signIn_invalid_credentials to null
                    is HttpRequestTimeoutException ->
                        R.string.onboarding_signIn_error_message to "Timeout during sign-in"
                    is UserException ->
                        getErrorId(e) to null
                    is CancellationException -> throw e
                    is SerializationException ->
                        R.string.onboarding_signIn_error_message to null

                    else ->
                        R.string.onboarding_signIn_error_message to "Unexpected error during sign-in"
                }
                // A second log is written only for branches that supply a message.
                errorMessage?.let { Logger.e(it, e) }
                // -2 marks the maximum connection limit rather than a string resource
                _submissionResultState.value = if (errorId == -2) {
                    NetworkResult.MaxConnection
                } else {
                    NetworkResult.Error(errorId)
                }
            }
        }
    }

    /**
     * Returns -2 for the connection-limit case and the generic sign-in message otherwise.
     */
    @StringRes
    private fun getErrorId(exception: UserException): Int = when (exception) {
        is MaxConnectionLimitException -> -2
        else -> R.string.onboarding_signIn_error_message
    }
}

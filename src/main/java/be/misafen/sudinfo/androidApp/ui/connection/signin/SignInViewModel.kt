package be.misafen.sudinfo.androidApp.ui.connection.signin

import android.content.Context

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import be.misafen.library.core.logger.Logger
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.library.user.utils.MaxConnectionLimitException
import be.misafen.library.user.utils.UserException
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.ui.BaseViewModel
import be.misafen.sudinfo.androidApp.utils.InputValidation

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException

import java.util.concurrent.CancellationException

import kotlinx.serialization.SerializationException

import org.kodein.di.instance

/**
 * Handles business logic for submitting email and password when logging in.
 */
class SignInViewModel(context: Context) : BaseViewModel(context) {
    private val pushManager: IPushManager by instance()
    private val didomiManager: DidomiManager by instance()

    /**
     * The entry used by the user for the email.
     */
    val email = MutableLiveData("")

    /**
     * The entry used by the user for the password.
     */
    val password = MutableLiveData("")

    /**
     * **True** if the user asks to stay connected to his account, **false** otherwise.
     */
    val stayConnected = MutableLiveData(false)

    /**
     * **True** if all form fields are valid, **false** otherwise.
     */
    val valid = MediatorLiveData<Boolean>().apply {
        // Editing either field recomputes validity. stayConnected does not affect it.
        addSource(email) { value = isFormValid() }
        addSource(password) { value = isFormValid() }
    }

    /**
     * LiveData to listen to sign-in result: Null means connection was successful,
     * a resource Id will be passed if there was an error.
     */
    val submissionResult = MutableLiveData<Int?>()

    /**
     * Null field values are checked as empty strings.
     */
    private fun isFormValid(): Boolean {
        return (InputValidation.isEmailValid(email.value ?: "")
                && InputValidation.anyInput(password.value ?: ""))
    }

    /**
     * Submit the provided form data (email, a password and a stay connected option)
     * to business logic for login.
     */
    suspend fun submitForm() {
        // All three fields start non-null, so these assertions hold unless null is set into one of
        // them.
        val credentials = EmailCredentials(email.value!!, password.value!!, stayConnected.value!!)
        try {
            userManager.login(credentials)
            // Success is posted before the push update. A failing push update is logged only.
            submissionResult.postValue(null)

            // Update push notifications
            try {
                pushManager.updateUserProperties(
                    didomiManager.hasConsent(Vendor.GOOGLE)
                )
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Logger.e("Push properties update failed after sign-in", e)
            }
        } catch (e: Exception) {
            Logger.e("Sign-in failed", e)
            // This generic message stays unless the error is a 4xx client error or a
            // UserException.
            var errorId = R.string.onboarding_signIn_error_message
            when (e) {
                is ServerResponseException -> {
                    Logger.e("Server error during sign-in: ${e.response.status}", e)
                }
                is ClientRequestException -> {
                    errorId = R.string.onboarding_signIn_invalid_credentials
                }
                is HttpRequestTimeoutException -> {
                    Logger.e("Timeout during sign-in", e)
                }
                is UserException -> {
                    errorId = getErrorId(e)
                }
                is CancellationException -> throw e
                is SerializationException -> {
                    // This exception can be ignored in case of Sign In errors
                }
                else -> {
                    // Unhandled exceptions should be reported
                    Logger.e("Unexpected error during sign-in", e)
                }
            }

            submissionResult.postValue(errorId)
        }
    }

    private fun getErrorId(e: UserException) = when (e) {
        is MaxConnectionLimitException -> MAX_LIMIT_RETURN_ID
        else -> R.string.onboarding_signIn_error_message
    }

    companion object {
        /**
         * Negative, so it cannot collide with a string resource id. Observers must check for it
         * before resolving a string.
         */
        const val MAX_LIMIT_RETURN_ID = -2
    }
}

/*
 * Builds a registration request from the sign-up form's state and submits it in the view model's
 * coroutine scope. Inherited state fields supply the input values. isFormValid gates the form, and
 * submitForm turns the input into a RegisterForm plus credentials and calls userManager.register.
 * The outcome is published through _submissionResultState as Loading, then SuccessForm or Error
 * with a string resource id.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signup

import android.util.Log

import androidx.lifecycle.viewModelScope

import be.misafen.library.core.logger.Logger
import be.misafen.library.core.utils.application
import be.misafen.library.editorial.entity.Region
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.library.user.entity.Gender
import be.misafen.library.user.entity.Newsletter
import be.misafen.library.user.entity.RegisterForm
import be.misafen.library.user.utils.UserException
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.NetworkResult

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode

import java.util.Calendar
import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException

import org.kodein.di.DI
import org.kodein.di.android.closestDI

class SignUpComposeViewModel : BaseAuthenticationViewModel() {
    /**
     * The DI container is resolved from the application context, not an activity.
     */
    override val di: DI by closestDI(application.applicationContext)

    override fun isFormValid(): Boolean {
        // Every check must pass, and && stops at the first failure; email and postal code go
        // through both their own validator and isStringFieldValid.
        return isEmailValid() &&
                isPasswordValid() &&
                isTermsValid() &&
                isGenderValid() &&
                isPostCodeValid() &&
                isUserAgeValid() &&
                isStringFieldValid(firstNameState.value) &&
                isStringFieldValid(email.value) &&
                isStringFieldValid(lastNameState.value) &&
                isStringFieldValid(postalCodeState.value)
    }

    private fun tryGiveMeCredentials(): EmailCredentials {
        return EmailCredentials(email.value, password.value)
    }

    private fun tryGiveMeEditionPref(): Pair<String, String>? {
        // Null when no region preference is set; otherwise the EDITION_SP key paired with the
        // region id.
        return regionPref?.let { pref: Region -> EDITION_SP to pref.id }
    }

    private fun tryGiveMeNewsletters(): List<Newsletter> {
        // The list always holds exactly one entry, carrying the current newsletter opt-in value.
        return listOf(Newsletter(NEWSLETTERS_SP, newsletterState.value))
    }

    // Returns null for the 1970-01-01 placeholder date
    private fun formatBirthDateForSubmit(calendar: Calendar): String? {
        // Calendar.MONTH counts from zero, so March (2) becomes 3 and is padded to "03".
        val monthValue = calendar.get(Calendar.MONTH) + 1
        val month = if (monthValue < 10) "0$monthValue" else monthValue.toString()
        // The day is zero-padded the same way, so the 5th becomes "05".
        val day = if (calendar.get(Calendar.DAY_OF_MONTH) < 10) "0" + calendar.get(Calendar.DAY_OF_MONTH) else calendar.get(Calendar.DAY_OF_MONTH).toString()
        // The placeholder test compares the padded strings, so it must come after padding.
        if(calendar.get(Calendar.YEAR) == 1970 && month == "01" && day == "01"){
            return null
        }
        // For example, 5 March 2001 yields "2001-03-05T00:00:00+00:00"; the year is not padded.
        return calendar.get(Calendar.YEAR).toString() + "-" + month + "-" + day + "T00:00:00+00:00"
    }

    override fun submitForm() {
        viewModelScope.launch {
            // Every path afterwards ends in either SuccessForm or Error, except cancellation, which
            // is rethrown.
            _submissionResultState.value = NetworkResult.Loading

            // The form is built before the try block, and optins is always sent as null.
            val form = RegisterForm(
                lastName = lastNameState.value,
                firstName = firstNameState.value,
                birthDate = formatBirthDateForSubmit(birthDateState.value),
                gender = genderState.value,
                postalCode = postalCodeState.value,
                optins = null,
                pref = tryGiveMeEditionPref(),
                newsletters = tryGiveMeNewsletters()
            )

            try {
                // If register throws, the token update and success state below are skipped.
                userManager.register(tryGiveMeCredentials(), form)
                // The auth logins are published before the success state is set.
                _updateAuthBuilderTokens.postValue(giveMeAuthLogins())
                _submissionResultState.value = NetworkResult.SuccessForm
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled coroutine does not end in an Error
                // state.
                if (e is CancellationException) throw e
                Logger.e("Registration failed", e)

                val errorMessageId = when (e) {
                    is ServerResponseException -> {
                        Logger.e("Server error during registration: ${e.response.status}", e)
                        R.string.onboarding_form_register_error_message
                    }

                    is ClientRequestException -> {
                        // Only HTTP 409 Conflict maps to the already-registered message; any other
                        // client error gets the generic message.
                        if (e.response.status == HttpStatusCode.Conflict) {
                            R.string.onboarding_form_already_registered
                        } else {
                            R.string.onboarding_form_register_error_message
                        }
                    }

                    is HttpRequestTimeoutException -> {
                        Logger.e("Timeout during registration", e)
                        R.string.onboarding_form_register_error_message
                    }

                    is UserException,
                    is CancellationException,
                    is SerializationException -> {
                        R.string.onboarding_form_register_error_message
                    }

                    else -> {
                        Logger.e("Unexpected error during registration", e)
                        R.string.onboarding_form_register_error_message
                    }
                }
                Log.d("testSudInfo", "error => $errorMessageId - $e - ${e.message}")

                // Every failure path ends here with the chosen message resource id.
                _submissionResultState.value = NetworkResult.Error(errorMessageId)
            }
        }
    }

}

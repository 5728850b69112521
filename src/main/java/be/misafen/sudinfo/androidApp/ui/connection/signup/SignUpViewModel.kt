/*
 * Holds the sign-up form as observable inputs, recomputes whether submission is allowed whenever a
 * watched input changes, and registers the user. The view writes into the input LiveData fields
 * and observes valid. The suspend submitForm builds credentials and a registration form from the
 * current values and calls the user manager. It reports the outcome through submissionResult: null
 * means success, and a string resource id means failure.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signup

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.entity.Region
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.library.user.entity.Gender
import be.misafen.library.user.entity.Newsletter
import be.misafen.library.user.entity.RegisterForm
import be.misafen.library.user.utils.UserException
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.logic.pushs.manager.PushManager
import be.misafen.sudinfo.androidApp.ui.BaseViewModel
import be.misafen.sudinfo.androidApp.utils.DateUtils
import be.misafen.sudinfo.androidApp.utils.InputValidation
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException
import org.kodein.di.instance

class SignUpViewModel(context: Context) : BaseViewModel(context) {

    // --- Service
    private val pushManager: PushManager by instance()
    private val didomiManager: DidomiManager by instance()

    // --- Input
    val email = MutableLiveData("")
    val password = MutableLiveData("")
    val gender = MutableLiveData(Gender.FEMALE)
    val firstname = MutableLiveData("")
    val lastname = MutableLiveData("")
    val zipcode = MutableLiveData("")
    /**
     * A plain var rather than LiveData, so setting it never recomputes valid. When it is set, its
     * id is sent as the edition.
     */
    var regionPref: Region? = null
    val birthDate = MutableLiveData("")
    val editionPref = MutableLiveData("")
    val termsOfService = MutableLiveData(false)
    /**
     * The newsletter opt-in is optional. It is not a source of valid, and submitForm treats null
     * as false.
     */
    val newsletters = MutableLiveData(false)

    // --- Output
    val valid = MediatorLiveData<Boolean>()
    val submissionResult = MutableLiveData<Int?>()

    /**
     * Each source reruns the whole check, so the result always reflects every field and not only
     * the one that changed. birthDate is watched, but isFormValid does not read it, so a change
     * there recomputes the same result.
     */
    init {
        valid.addSource(email) {
            valid.value = isFormValid()
        }
        valid.addSource(password) {
            valid.value = isFormValid()
        }
        valid.addSource(termsOfService) {
            valid.value = isFormValid()
        }

        valid.addSource(gender) {
            valid.value = isFormValid()
        }
        valid.addSource(firstname) {
            valid.value = isFormValid()
        }
        valid.addSource(lastname) {
            valid.value = isFormValid()
        }
        valid.addSource(zipcode) {
            valid.value = isFormValid()
        }
        valid.addSource(birthDate) {
            valid.value = isFormValid()
        }
    }

    /**
     * Null inputs count as empty. Example: the email is valid, the password is non-empty and the
     * terms are accepted, but zipcode is "". The result is false, so submission stays disabled.
     */
    private fun isFormValid() = InputValidation.isEmailValid(email.value ?: "") &&
            InputValidation.anyInput(password.value ?: "") &&
            termsOfService.value == true &&
            gender.value != null &&
            !firstname.value.isNullOrEmpty() &&
            !lastname.value.isNullOrEmpty() &&
            !zipcode.value.isNullOrEmpty()

    /**
     * Expects valid to have been true. email and password are force-unwrapped before the try, so a
     * null there throws NullPointerException to the caller instead of posting an error id.
     */
    suspend fun submitForm() {
        val credentials = EmailCredentials(
            email = email.value!!,
            password = password.value!!,
        )

        val newsletterObj = Newsletter(code = "sp_nl_info_eng", subscribed = newsletters.value ?: false)
        // Unfilled optional fields are sent as null. edition is a pair of a fixed key and the
        // region id, or null when no region was chosen.
        val registrationInfo = RegisterForm(
            lastname = lastname.value,
            firstname = firstname.value,
            birthday = DateUtils.formatStringDate(birthDate.value),
            sex = gender.value,
            zipcode = zipcode.value,
            phone = null,
            edition = regionPref?.let { "sudpresse" to it.id },
            newsletters = listOf(newsletterObj)
        )

        try {
            userManager.register(credentials, registrationInfo)
            // Registration succeeded: update the push user properties with the Google consent
            submissionResult.postValue(null)
            // Runs after success is posted. If it throws, the catch also posts an error id, and
            // because postValue keeps only the latest pending value, observers may see just the
            // error.
            pushManager.updateUserProperties(didomiManager.hasConsent(Vendor.GOOGLE))
        } catch (exception: Exception) {
            Logger.e("Registration failed", exception)
            // Every failure except cancellation posts a message. Only HTTP 409 Conflict gets the
            // already-registered text; everything else gets the generic one.
            val errorId = when (exception) {
                is ServerResponseException -> {
                    Logger.e("Server error during registration: ${exception.response.status}", exception)
                    R.string.onboarding_form_register_error_message
                }
                is ClientRequestException -> {
                    // ClientRequestException covers 4xx responses.
                    when (exception.response.status) {
                        HttpStatusCode.Conflict -> R.string.onboarding_form_already_registered
                        else -> R.string.onboarding_form_register_error_message
                    }
                }
                is HttpRequestTimeoutException -> {
                    Logger.e("Timeout during registration", exception)
                    R.string.onboarding_form_register_error_message
                }
                is CancellationException -> throw exception
                is UserException,
                is SerializationException -> {
                    // Already logged above, so there is no extra log entry.
                    R.string.onboarding_form_register_error_message
                }
                else -> {
                    Logger.e("Unexpected error during registration", exception)
                    R.string.onboarding_form_register_error_message
                }
            }
            // Cancellation is rethrown before this line, so a cancelled submission leaves
            // submissionResult unchanged.
            submissionResult.postValue(errorId)
        }
    }
}

/*
 * Holds the shared field state for the authentication forms (sign-in and sign-up), with one
 * private MutableStateFlow and one read-only StateFlow per input. The UI calls the update methods.
 * Most of them store the new value, then recompute the submit-button flag through the subclass's
 * isFormValid, and some also refresh an error flag. Subclasses implement isFormValid and
 * submitForm over the protected flows and validators. They publish outcomes through
 * _submissionResultState and _updateAuthBuilderTokens, which can be filled from the UserManager
 * session by giveMeAuthLogins.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import be.misafen.library.editorial.entity.Region
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.Gender
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.utils.InputValidation

import java.util.Calendar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * Because the class is DIAware, a concrete subclass must supply the Kodein container before the
 * injected properties below are first read.
 */
abstract class BaseAuthenticationViewModel : ViewModel(), DIAware {
    /**
     * Kodein's instance() delegate resolves the UserManager on first access, not at construction.
     */
    val userManager: UserManager by instance()
    protected val pushManager: IPushManager by instance()

    abstract fun isFormValid() : Boolean
    abstract fun submitForm()

    protected val EDITION_SP            = "sudpresse"
    protected val NEWSLETTERS_SP        = "sp_nl_info_eng"
    /**
     * updateEmail raises the test flag only on an exact match, while isTestSso() lowercases the
     * email first. An upper-case variant of this address therefore makes isTestSso() true but
     * leaves the isTestSso flow false.
     */
    protected val TESTSSO_EMAIL         = "testsso_abo@test.example"

    protected var regionPref: Region? = null

    protected val _isButtonEnabled      = MutableStateFlow(false)
    internal  val isButtonEnabled       : StateFlow<Boolean> = _isButtonEnabled

    protected val _submissionResultState  = MutableStateFlow<NetworkResult>(NetworkResult.Default)
    internal  val submissionResultState   : StateFlow<NetworkResult> = _submissionResultState

    protected val _email                  = MutableStateFlow("")
    internal  val email                   : StateFlow<String> = _email

    protected val _password               = MutableStateFlow("")
    internal  val password                : StateFlow<String> = _password

    protected val _firstNameState         = MutableStateFlow("")
    internal  val firstNameState          : StateFlow<String> = _firstNameState

    protected val _lastNameState          = MutableStateFlow("")
    internal  val lastNameState           : StateFlow<String> = _lastNameState

    protected val _postalCodeState        = MutableStateFlow("")
    internal  val postalCodeState         : StateFlow<String> = _postalCodeState

    protected val _phoneNumberState       = MutableStateFlow("")
    internal  val phoneNumberState        : StateFlow<String> = _phoneNumberState

    protected val _genderState            = MutableStateFlow(Gender.FEMALE)
    internal  val genderState             : StateFlow<Gender> = _genderState

    protected val _showBirthDatePicker    = MutableStateFlow(false)
    internal  val showBirthDatePicker     : StateFlow<Boolean> = _showBirthDatePicker

    /**
     * The birth date starts at epoch millisecond zero, not the current time, so the picker and age
     * validation begin from that fixed instant until updateBirthDate runs.
     */
    protected val _birthDateState         = MutableStateFlow(Calendar.getInstance().apply {
        timeInMillis = 0
    })
    internal  val birthDateState          : StateFlow<Calendar> = _birthDateState

    protected val _preferredRegionState   = MutableStateFlow("")
    internal  val preferredRegionState    : StateFlow<String> = _preferredRegionState

    protected val _privacyPolicyState     = MutableStateFlow(false)
    internal  val privacyPolicyState      : StateFlow<Boolean> = _privacyPolicyState

    protected val _newsletterState        = MutableStateFlow(false)
    internal  val newsletterState         : StateFlow<Boolean> = _newsletterState

    protected val _stayConnected          = MutableStateFlow(false)
    internal  val stayConnected           : StateFlow<Boolean> = _stayConnected

    protected val _isTestSso              = MutableStateFlow(false)
    internal  val isTestSso               : StateFlow<Boolean> = _isTestSso

    protected val _emailError             = MutableStateFlow(false)
    internal  val emailError              : StateFlow<Boolean> = _emailError

    protected val _passwordError          = MutableStateFlow(false)
    internal  val passwordError           : StateFlow<Boolean> = _passwordError

    protected val _postalCodeError        = MutableStateFlow(false)
    internal  val postalCodeError         : StateFlow<Boolean> = _postalCodeError

    protected val _birthdateError          = MutableStateFlow(false)
    internal  val birthdateError           : StateFlow<Boolean> = _birthdateError

    /**
     * LiveData rather than StateFlow, so it has no value until a subclass posts AuthLogins, for
     * example from giveMeAuthLogins.
     */
    protected val _updateAuthBuilderTokens    = MutableLiveData<AuthLogins>()
    val updateAuthBuilderTokens       : LiveData<AuthLogins> get() = _updateAuthBuilderTokens

    fun displayBirthDatePicker(show: Boolean) {
        _showBirthDatePicker.value = show
    }

    /**
     * The value is stored before updateButtonState and isEmailValid run, because both read the
     * flows, not the parameter.
     */
    fun updateEmail(email: String) {
        _email.value = email

        updateButtonState()
        _emailError.value = !isEmailValid()

        if (_email.value == TESTSSO_EMAIL) {
            updateIsTestSso(true)
        } else {
            updateIsTestSso(false)
        }

    }

    /**
     * With isSignIn true only the value is stored. The button flag and password error are left
     * untouched, so a sign-in form's button state depends on other updates or on the subclass.
     */
    fun updatePassword(password: String, isSignIn: Boolean = false) {
        _password.value = password

        if (!isSignIn) {
            updateButtonState()
            // Error flags are the inverse of validity, so an invalid password shows as true.
            _passwordError.value = !isPasswordValid()
        }
    }

    fun updateGender(gender: Gender){
        _genderState.value = gender

        updateButtonState()
    }

    fun updateFirstName(firstName: String) {
        _firstNameState.value = firstName

        updateButtonState()
    }

    fun updateLastName(lastName: String) {
        _lastNameState.value = lastName

        updateButtonState()
    }

    fun updatePostalCode(postalCode: String) {
        _postalCodeState.value = postalCode

        updateButtonState()
        // An empty postal code is judged by InputValidation like any other, so the error flag can
        // turn on as soon as the field is cleared.
        _postalCodeError.value = !isPostCodeValid()
    }

    fun updatePhoneNumber(phoneNumber: String) {
        _phoneNumberState.value = phoneNumber

        updateButtonState()
    }

    /**
     * The Calendar is stored as given, not copied. Mutating it later without calling this again
     * changes birthDateState with no new emission and no revalidation.
     */
    fun updateBirthDate(date: Calendar) {
        _birthDateState.value = date

        updateButtonState()
        _birthdateError.value = !isUserAgeValid()
    }

    /**
     * The Region object is kept for subclasses, while the UI flow gets only its name. The button
     * state is not recomputed here.
     */
    fun updatePreferredRegion(region: Region) {
        regionPref = region
        _preferredRegionState.value = region.name
    }

    fun updatePrivacyPolicyState(newValue: Boolean) {
        _privacyPolicyState.value = newValue

        updateButtonState()
    }

    fun updateNewsletters(newValue: Boolean) {
        _newsletterState.value = newValue

        updateButtonState()
    }

    /**
     * Stay-connected is not part of form validity, so the button is not recomputed.
     */
    fun updateStayConnected(newValue: Boolean) {
        _stayConnected.value = newValue
    }

    private fun updateIsTestSso(newValue: Boolean) {
        _isTestSso.value = newValue
    }

    protected fun isEmailValid(): Boolean {
        return InputValidation.isEmailValid(email.value)
    }

    protected fun isPasswordValid(): Boolean {
        return InputValidation.isPasswordValid(password.value)
    }

    /**
     * Lowercases the current email before comparing it with the lowercase test address, making the
     * check case-insensitive.
     */
    protected  fun isTestSso() : Boolean {
        return email.value.lowercase() == TESTSSO_EMAIL
    }

    protected fun isNewsletterValid(): Boolean {
        return newsletterState.value
    }

    protected fun isTermsValid(): Boolean {
        return privacyPolicyState.value
    }

    protected fun isGenderValid(): Boolean {
        return genderState != null
    }

    protected fun isPostCodeValid():Boolean {
        return InputValidation.isPostCodeValid(postalCodeState.value)
    }

    protected fun isPhoneNumberValid():Boolean {
        return InputValidation.isPhoneNumberValid(phoneNumberState.value)
    }

    protected fun isUserAgeValid() : Boolean {
       return InputValidation.isUserAgeValid(birthDateState.value)
    }

    /**
     * Only emptiness is checked: "" is invalid but "  " is valid.
     */
    protected fun isStringFieldValid(field : String) : Boolean {
        return field.isNotEmpty()
    }

    /**
     * Runs after most field writes, so isFormValid in subclasses must read only current flow
     * values and must not call update methods, which would recurse.
     */
    private fun updateButtonState() {
        _isButtonEnabled.value = isFormValid()
    }

    /**
     * Returns an AuthLogins built with its defaults unless both the profile and the login are
     * non-null. Only then are email, loginToken and longTermToken copied in, so a logged-out user
     * yields an unfilled object rather than null.
     */
    protected fun giveMeAuthLogins(): AuthLogins {
        val authLogins = AuthLogins()

        with(userManager) {
            profile?.let { userProfile ->
                login?.let { userLogin ->
                    authLogins.email = userProfile.email
                    authLogins.loginToken = userLogin.loginToken
                    authLogins.longTermToken = userLogin.longTermToken
                }
            }
        }
        return authLogins
    }
}

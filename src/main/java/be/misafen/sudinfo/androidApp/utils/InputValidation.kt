/*
 * Stateless validators for form fields. Each one takes raw input and returns a Boolean with no
 * side effects.
 */
package be.misafen.sudinfo.androidApp.utils

import android.util.Patterns
import java.util.Calendar

object InputValidation {

    fun isEmailValid(emailAddress: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }

    const val SPECIAL_CHARS = "!@#$%^&*()_+-=[]{};':\"\\|,.<>/?"
    const val USER_MINIMUM_AGE = 16

    /**
     * A valid password has at least 8 characters, an uppercase letter, a digit and a character
     * from SPECIAL_CHARS. "Abcdefg1" fails for lack of a special character, while "Abcdef1!"
     * passes.
     */
    fun isPasswordValid(password: String): Boolean {
        if (password.isEmpty()) return false
        if (password.length < 8) return false

        if (password.any(Char::isUpperCase).not()) return false
        if (password.any(Char::isDigit).not()) return false
        if (password.any { it in SPECIAL_CHARS }.not()) return false

        return true
    }

    /**
     * Only the length is checked, not whether the characters are digits.
     */
    fun isPostCodeValid(postCode: String): Boolean {
        return postCode.length == 4
    }

    fun isPhoneNumberValid(phoneNumber: String): Boolean {
        // Nine characters that do not start with '0' pass, so "471234567" is accepted and
        // "047123456" is rejected.
        return phoneNumber.length == 9 && phoneNumber.startsWith('0').not()
    }

    fun isUserAgeValid(birthdate: Calendar): Boolean {
        // should be at least 16 y old
        val cal = Calendar.getInstance()
        // The cutoff is the current moment minus 16 years, and a birthdate on or before it passes.
        cal.add(Calendar.YEAR, -USER_MINIMUM_AGE)
        return (birthdate.after(cal)).not()
    }

    /**
     * Always returns true.
     */
    fun anyInput(input: String) = true
}

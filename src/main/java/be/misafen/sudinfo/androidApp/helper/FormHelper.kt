/*
 * Validates a text field when it loses focus, showing the given message only if the check fails,
 * and clears the error when the field regains focus.
 */
package be.misafen.sudinfo.androidApp.helper

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class FormHelper {
    companion object {
        fun setupInputTextValidation(
            context: Context,
            inputLayout: TextInputLayout,
            validator: (input: String) -> Boolean,
            @StringRes errorMessageId: Int?
        ) {
            // Replaces any focus listener already set on the field, and a layout without an edit
            // text gets none; the edit text must be a TextInputEditText or the cast throws.
            inputLayout.editText?.setOnFocusChangeListener { inputView, hasFocus ->
                val input = inputView as TextInputEditText
                when (hasFocus) {
                    true -> {
                        inputLayout.error = null
                    }
                    false -> {
                        val inputText = input.text.toString()
                        // A valid input shows no error because gaining focus already cleared it; a
                        // null message id skips the error even when the input is invalid.
                        if (!validator(inputText) && errorMessageId != null) {
                            inputLayout.error = context.getString(errorMessageId)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Carries one "operator" string argument for the sign-in success screen and converts it to and
 * from a Bundle or a SavedStateHandle under the same "operator" key. A value written by toBundle
 * or toSavedStateHandle reads back unchanged through the matching from function.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SignInSuccessFragmentArgs(
    val operator: String = ""   
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("operator", this.operator)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("operator", this.operator)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignInSuccessFragmentArgs {
            bundle.classLoader = SignInSuccessFragmentArgs::class.java.classLoader
            val __operator : String
            // A missing key falls back to the empty default, but a key present with a null value
            // throws IllegalArgumentException. For example, an empty Bundle gives operator "".
            if (bundle.containsKey("operator")) {
                __operator = bundle.getString("operator") ?:
                        throw IllegalArgumentException("Argument \"operator\" is marked as non-null but was passed a null value.")
            } else {
                __operator = ""
            }
            return SignInSuccessFragmentArgs(__operator)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignInSuccessFragmentArgs {
            val __operator : String?
            if (savedStateHandle.contains("operator")) {
                // This follows the same rule as fromBundle: an absent key gives "" and a stored
                // null throws.
                __operator = savedStateHandle["operator"] ?:
                        throw IllegalArgumentException("Argument \"operator\" is marked as non-null but was passed a null value")
            } else {
                __operator = ""
            }
            return SignInSuccessFragmentArgs(__operator)
        }
    }
}

/*
 * Carries the single operator string for this destination and converts it to and from a Bundle or
 * a SavedStateHandle under the key "operator". Both readers treat a missing key as the default
 * empty string but reject a key that is present with a null value. Every writer and reader must
 * therefore use the same key.
 */
package be.misafen.sudinfo.androidApp.ui.connection.partner

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SignInPartnerFragmentArgs(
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
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): SignInPartnerFragmentArgs {
            // The class loader is set before any value is read, so the bundle unparcels its
            // contents with this class's loader.
            bundle.classLoader = SignInPartnerFragmentArgs::class.java.classLoader
            val __operator : String?
            if (bundle.containsKey("operator")) {
                __operator = bundle.getString("operator")
                if (__operator == null) {
                    throw IllegalArgumentException("Argument \"operator\" is marked as non-null but was passed a null value.")
                }
            } else {
                __operator = ""
            }
            return SignInPartnerFragmentArgs(__operator)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SignInPartnerFragmentArgs {
            val __operator : String?
            if (savedStateHandle.contains("operator")) {
                // Follows the same rule as fromBundle: an absent key gives "", and a stored null
                // throws.
                __operator = savedStateHandle["operator"]
                if (__operator == null) {
                    throw IllegalArgumentException("Argument \"operator\" is marked as non-null but was passed a null value")
                }
            } else {
                __operator = ""
            }
            return SignInPartnerFragmentArgs(__operator)
        }
    }
}

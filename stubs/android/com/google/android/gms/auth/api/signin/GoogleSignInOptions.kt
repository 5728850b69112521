// Stand-in for Google Sign-In (play-services-auth; Google's sign-in service cannot be reached here): what the app asks of a sign-in.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(
    val serverClientId: String?,
    val isIdTokenRequested: Boolean,
    val isEmailRequested: Boolean,
) {
    class Builder(base: GoogleSignInOptions) {
        private var serverClientId = base.serverClientId
        private var idTokenRequested = base.isIdTokenRequested
        private var emailRequested = base.isEmailRequested

        fun requestIdToken(serverClientId: String): Builder = apply {
            this.serverClientId = serverClientId
            idTokenRequested = true
        }

        fun requestEmail(): Builder = apply { emailRequested = true }

        fun build(): GoogleSignInOptions = GoogleSignInOptions(serverClientId, idTokenRequested, emailRequested)
    }

    companion object {
        /**
         * In this stub the default asks for nothing, whereas the library's DEFAULT_SIGN_IN
         * requests the user id and basic profile.
         */
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, isIdTokenRequested = false, isEmailRequested = false)
    }
}

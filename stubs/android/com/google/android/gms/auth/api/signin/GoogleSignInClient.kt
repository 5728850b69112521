// Stand-in for Google Sign-In (play-services-auth; Google's sign-in service cannot be reached here): starts the sign-in, signs out.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(
    private val context: Context,
    val options: GoogleSignInOptions,
) {
    /**
     * The intent of the sign-in screen. No activity answers it here: a test delivers the result
     * itself, with GoogleSignIn.createSignInResultForTest as the result data.
     */
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)
            .setPackage(context.packageName)
            .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
            .putExtra(GoogleSignIn.EXTRA_REQUEST_ID_TOKEN, options.isIdTokenRequested)
            .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.isEmailRequested)

    /** Forgets the signed-in account; the task is already complete. */
    fun signOut(): Task<Void?> {
        GoogleSignIn.signOut()
        return Tasks.forResult(null)
    }
}

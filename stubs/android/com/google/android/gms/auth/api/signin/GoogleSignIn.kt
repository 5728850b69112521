// Stand-in for Google Sign-In (play-services-auth; Google's sign-in service cannot be reached here): hands back the account a test supplied, else a cancelled sign-in.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** The signed-in account is kept in memory for the application that signed in, until signOut. */
object GoogleSignIn {

    internal const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    internal const val EXTRA_SERVER_CLIENT_ID = "standin.server_client_id"
    internal const val EXTRA_REQUEST_ID_TOKEN = "standin.request_id_token"
    internal const val EXTRA_REQUEST_EMAIL = "standin.request_email"
    private const val EXTRA_ACCOUNT_EMAIL = "standin.account_email"
    private const val EXTRA_ACCOUNT_ID_TOKEN = "standin.account_id_token"

    @Volatile
    private var signedInAccount: GoogleSignInAccount? = null

    /** The application that made the last client: another application object (a new process or test) starts signed out. */
    @Volatile
    private var application: Context? = null

    @JvmStatic
    @Synchronized
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient {
        val app = context.applicationContext
        if (application !== app) {
            application = app
            signedInAccount = null
        }
        return GoogleSignInClient(app, options)
    }

    /** The account of the last successful sign-in, until signOut. */
    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? =
        signedInAccount?.takeIf { application === context.applicationContext }

    /**
     * Reads the sign-in result. Data made by createSignInResultForTest gives that account;
     * anything else fails with ApiException (CANCELED), as a sign-in the user abandoned.
     */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        if (data == null || !data.hasExtra(EXTRA_ACCOUNT_EMAIL)) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "Sign-in cancelled: no account was supplied")))
        }
        val account = GoogleSignInAccount(data.getStringExtra(EXTRA_ACCOUNT_EMAIL), data.getStringExtra(EXTRA_ACCOUNT_ID_TOKEN))
        signedInAccount = account
        return Tasks.forResult(account)
    }

    /**
     * Test hook: the result data (with RESULT_OK) of a sign-in in which the user chose this
     * account. idToken is what the app passes on to its back end.
     */
    @JvmStatic
    fun createSignInResultForTest(email: String, idToken: String?): Intent =
        Intent(ACTION_SIGN_IN)
            .putExtra(EXTRA_ACCOUNT_EMAIL, email)
            .putExtra(EXTRA_ACCOUNT_ID_TOKEN, idToken)

    internal fun signOut() {
        signedInAccount = null
    }
}

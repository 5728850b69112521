// Stand-in for the Facebook SDK (its service cannot be reached here): login answers "cancelled" unless a test supplied an access token.
package com.facebook.login

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.StandInCallbackManager

/**
 * There is no Facebook app or web login here. A login request answers, on the main looper,
 * through the callback registered on the given CallbackManager: onSuccess with the access token a
 * test supplied (supplyAccessTokenForTest), otherwise onCancel, as if the user closed the dialog.
 */
class LoginManager private constructor() {

    @Volatile
    private var suppliedToken: String? = null

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as StandInCallbackManager).loginCallback = callback
    }

    fun logInWithReadPermissions(fragment: Fragment, callbackManager: CallbackManager, permissions: Collection<String>) {
        val callback = (callbackManager as StandInCallbackManager).loginCallback
        val token = suppliedToken
        suppliedToken = null
        Handler(Looper.getMainLooper()).post {
            if (callback == null) return@post
            if (token == null) {
                callback.onCancel()
            } else {
                val granted = permissions.toSet()
                callback.onSuccess(LoginResult(AccessToken(token, granted), granted))
            }
        }
    }

    /** Test hook: the next login succeeds with this access token (null: the next login is cancelled). */
    fun supplyAccessTokenForTest(token: String?) {
        suppliedToken = token
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}

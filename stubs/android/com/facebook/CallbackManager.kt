// Stand-in for the Facebook SDK (its service cannot be reached here): routes login results to the registered callback.
package com.facebook

import com.facebook.login.LoginResult

interface CallbackManager {

    /** No Facebook activity is ever started here, so there is no activity result to handle: false. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = StandInCallbackManager()
    }
}

internal class StandInCallbackManager : CallbackManager {

    @Volatile
    var loginCallback: FacebookCallback<LoginResult>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean = false
}

/*
 * Starts a Facebook login that asks for email and public_profile read permissions through the
 * fragment's callback manager. It then records the attempt through the fragment's tracking.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import com.facebook.login.LoginManager

class FacebookSignIn(private val fragment: ConnectionDispatcherFragment) : () -> Unit {
    override fun invoke() {
        LoginManager.getInstance().logInWithReadPermissions(fragment, fragment.facebookCallbackManager, listOf("email", "public_profile"))
        fragment.trackStartLoginFacebook()
    }
}

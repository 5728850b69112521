/*
 * Click handler, invoked as a no-argument function, that hands Google sign-in to the fragment.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

class GoogleSignIn(fragment: ConnectionDispatcherFragment) : () -> Unit {
    private val fragment: ConnectionDispatcherFragment = fragment

    override fun invoke() {
        fragment.launchGoogleSignIn()
    }
}

/*
 * Click handler that asks the fragment to navigate to sign-in.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

class SignInClick(private val fragment: ConnectionDispatcherFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateToSignIn()
    }
}

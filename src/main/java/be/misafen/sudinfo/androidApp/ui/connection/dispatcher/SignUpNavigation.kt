/*
 * A click callback that calls the fragment's navigateToSignUp when invoked.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

internal class SignUpNavigation(private val fragment: ConnectionDispatcherFragment) : () -> Unit {

    override fun invoke() = fragment.navigateToSignUp()
}

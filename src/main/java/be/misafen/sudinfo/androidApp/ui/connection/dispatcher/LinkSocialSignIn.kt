/*
 * Completes a login by linking a social account, using the login's urlLinkSocial. The steps run in
 * a fixed order: link, social tracking, token refresh, then navigation to sign-in success. A null
 * urlLinkSocial throws before anything else happens. If any step throws, the later steps are
 * skipped.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import be.misafen.library.user.entity.Credentials
import be.misafen.library.user.entity.Login
import be.misafen.library.user.entity.Social

class LinkSocialSignIn(private val fragment: ConnectionDispatcherFragment, private val credentials: Credentials, private val loginResult: Login, private val social: Social) {
    suspend operator fun invoke() {
        fragment.userManager.linkSocial(credentials, loginResult.urlLinkSocial!!)
        fragment.socialTracking(social)
        fragment.updateAuthTokens(fragment.giveMeAuthLogins())
        fragment.navigateToSignInSuccess()
    }
}

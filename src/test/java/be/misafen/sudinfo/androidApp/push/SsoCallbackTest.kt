/*
 * Follows the SSO sign-in round trip across three activities. MainActivity is started on a home
 * link and given the signed-in user's tokens through onInitializeAuthBuilder. The SDK's custom-tab
 * activity, loaded by class name, is then started, and the next activity it starts carries the
 * sign-in page. The test reads redirect_uri from that page, sends it back to MainActivity as a new
 * link with a code, and checks that the tab then starts GPGActivity with that code.
 */
package be.misafen.sudinfo.androidApp.push

import android.app.Activity
import android.net.Uri
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.ui.MainActivity
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The SSOv3 page answers on the callback link, which MainActivity hands to the sign-in SDK. */
class SsoCallbackTest : AppTest() {

    /**
     * The cast is needed because Class.forName returns Class<*>, while buildActivity needs an
     * Activity class.
     */
    @Suppress("UNCHECKED_CAST")
    private val customTab = Class.forName(
        "com.misafen.android.sdk.sdkauthentication.presentation.webview.secure.AuthCustomTab"
    ) as Class<Activity>

    @After
    fun signedOut() = signOut()

    @Test
    fun theCallbackCodeReachesTheSignInSdk() {
        signIn()
        val login = (app as DIAware).di.direct.instance<UserManager>().login!!
        Robolectric.buildActivity(MainActivity::class.java, linkTo(MainActivity::class.java, "newsportal://view/home/une")).setup().use { main ->
            main.get().onInitializeAuthBuilder(AuthLogins(login.loginToken, login.longTermToken, "abonne.premium@example.be"))
            Robolectric.buildActivity(customTab).setup().use { tab ->
                val page = Uri.parse(shadowOf(tab.get()).nextStartedActivity.dataString)
                val callback = page.getQueryParameter("redirect_uri")!!
                // linkTo also checks that the manifest sends the callback link to MainActivity.
                main.newIntent(linkTo(MainActivity::class.java, "$callback?code=abc"))
                // The exchange is read from the tab's shadow, so the code handed to MainActivity
                // must reach the tab, which then starts GPGActivity.
                val exchange = shadowOf(tab.get()).nextStartedActivity
                assertEquals(GPGActivity::class.java.name, exchange?.component?.className)
                assertEquals("abc", exchange?.getStringExtra("code"))
            }
        }
    }
}

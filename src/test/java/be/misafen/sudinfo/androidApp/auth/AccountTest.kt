/*
 * Drives the app's SSOv3 account flow under Robolectric. Each test signs in, either on the e-mail
 * screen or through UserManager, then opens MainActivity's sliding menu with openMenu and taps the
 * account header through openAccount. openAccount either reaches GPGActivity directly or first
 * walks through the Custom Tab and the callback link. The tokens are read from the shared
 * builderManager() holder, so token checks must come after accountPage has waited for the account
 * page to load. The refresh test points the app at a back end with short-lived access tokens. Its
 * finally block must restore backend.url and close that server so later tests reach the usual back
 * end.
 */
package be.misafen.sudinfo.androidApp.auth

import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.os.bundleOf
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.push.airshipReady
import be.misafen.sudinfo.androidApp.push.app
import be.misafen.sudinfo.androidApp.ui.settings.profile.ProfileActivity
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity
import kotlinx.coroutines.runBlocking
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import be.misafen.library.core.network.Backend
import be.misafen.sudinfo.androidApp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * The sliding menu's account entry opens the SSOv3 secure account (Custom Tab, callback link, token
 * exchange, GPG screen); the profile push opens the older profile page.
 */
class AccountTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ComposeSteps(compose)

    /**
     * Returns the value of the first token the SSOv3 builder holds, or null when it holds none.
     * The first test checks the order ssov3_at before ssov3_rt, so this is the access token. The
     * !! throws while the builder itself is still null.
     */
    private fun accessToken() = builderManager().mMisafenAuthBuilder!!.giveMeTokens()?.firstOrNull()?.value

    @Test
    fun theMenuHeaderOpensTheAccountPageWithTheExchangedTokens() {
        signInOnScreen(steps, "abonne.start@example.be", "Start-2024")
        val (main, menu) = openMenu()
        val gpg = openAccount(main, menu)
        // accountPage returns as soon as the web view has loaded anything, so this check pins that
        // load to the account address as Backend.url gives it.
        assertEquals(Backend.url("https://account.news.example/"), steps.accountPage(gpg))
        // The order matters as well as the names, because accessToken() takes the first entry.
        assertEquals(listOf("ssov3_at", "ssov3_rt"), builderManager().mMisafenAuthBuilder!!.giveMeTokens()!!.map { it.name })
        // Closing both controllers destroys the activities before the test ends.
        gpg.close()
        main.close()
    }

    @Test
    fun aCallbackCodeThatTheSsoRefusesRestartsTheSignIn() {
        signInOnScreen(steps, "abonne.start@example.be", "Start-2024")
        val (main, _) = openMenu()
        // Builds GPGActivity straight from the intent that its onNewIntent helper returns. This
        // skips the menu tap and hands the activity a callback code that no sign-in produced.
        val refused = Robolectric.buildActivity(GPGActivity::class.java, GPGActivity.onNewIntent(main.get(), "verifier", "never-issued")).setup()
        var restart: Intent? = null
        // until polls repeatedly, and nextStartedActivity pops from a queue. The `restart ?:`
        // keeps the first intent seen, because a later poll would read null and lose it.
        steps.until { restart = restart ?: shadowOf(refused.get()).nextStartedActivity; restart != null }
        // A refused code must restart the Custom Tab sign-in and finish the GPG screen.
        assertEquals(AUTH_CUSTOM_TAB, restart!!.component?.className)
        assertTrue(refused.get().isFinishing)
        main.close()
    }

    @Test
    fun theProfilePushOpensTheProfilePageSignedInByTheLoginTokenCookie() {
        // Signs in through UserManager only, with no screens. The returned login holds the
        // loginToken that the cookie check below expects.
        val login = runBlocking { userManager().login(EmailCredentials("lecteur@example.be", "Lecteur-2024", false)) }
        // The opened-notification extras name the /profile view, and the call must report that it
        // was handled.
        assertTrue(airshipReady().deliverNotificationOpenedForTest(bundleOf("view" to "/profile")))
        // The push starts ProfileActivity from the application, so the intent is read from the
        // app's shadow, not from an activity's.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, started.component?.className)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, started).setup()
        val page = shadowOf(profile.get().findViewById<WebView>(R.id.webView_profile)).lastLoadedUrl
        // The expected address comes from the app's own UrlsConfig in its DI, so the test follows
        // whatever that config holds.
        val urls = (app as DIAware).di.direct.instance<UrlsConfig>()
        assertEquals(Backend.url(urls.profile), page)
        // The page is signed in by cookie: the cookie store for that exact address must hold
        // loginToken with this login's value.
        assertTrue(CookieManager.getInstance().getCookie(page).contains("loginToken=${login.loginToken}"))
        profile.close()
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedWhileTheGrantLivesAndARefusedRefreshRestartsTheSignIn() {
        // This SSO gives access tokens of 30 s, which the app counts as expired (it keeps a minute's margin).
        val shortLived = backendWith("user/ssov3.json") { it.replace("\"accessTokenSeconds\": 3600", "\"accessTokenSeconds\": 30") }
        // From here on the app talks to shortLived. The finally block restores backend.url and
        // closes the server even when an assertion fails.
        try {
            signInOnScreen(steps, "abonne.premium@example.be", "Premium-2024")
            val (main, menu) = openMenu()
            val exchanged = openAccount(main, menu)
            // The first open exchanges a code for tokens. Waiting for the page makes sure they are
            // stored before accessToken() reads them.
            steps.accountPage(exchanged)
            exchanged.close()
            val first = accessToken()!!

            // A 30 s access token already counts as expired on this second open while the grant
            // still lives. The app therefore refreshes it, and the stored value must change.
            val refreshed = openAccount(main, menu)
            steps.accountPage(refreshed)
            refreshed.close()
            assertNotEquals(first, accessToken()!!)

            // The user signs out on the web site: the SSO revokes the grant its cookies name.
            val cookies = builderManager().mMisafenAuthBuilder!!.giveMeTokens()!!.joinToString("; ") { "${it.name}=${it.value}" }
            // The logout goes straight to shortLived and not through the app, so the app only
            // learns of the revoked grant on its next refresh.
            val logout = URL("${shortLived.baseUrl()}/api-gateway.news.example/authentication/api/v1/logout/tokens").openConnection() as HttpURLConnection
            logout.requestMethod = "POST"
            logout.doOutput = true
            logout.setRequestProperty("Content-Type", "application/json")
            logout.setRequestProperty("Cookie", cookies)
            logout.outputStream.use { it.write("""{"brandId":"be_sudinfo","email":"","oAuth2ClientId":"YOUR_CLIENT_ID","returnTo":""}""".toByteArray()) }
            // Fails here if the server refused the logout, so a later failure points at the app.
            assertEquals(200, logout.responseCode)

            // The access token has expired again and the refresh is refused. As in the
            // refused-code test, the open must restart the Custom Tab and finish the GPG screen.
            val refused = openAccount(main, menu)
            var restart: Intent? = null
            steps.until { restart = restart ?: shadowOf(refused.get()).nextStartedActivity; restart != null }
            assertEquals(AUTH_CUSTOM_TAB, restart!!.component?.className)
            assertTrue(refused.get().isFinishing)
            main.close()
        } finally {
            // Points the app back at the shared back end from AppTest.
            System.setProperty("backend.url", backend.baseUrl())
            shortLived.close()
        }
    }
}

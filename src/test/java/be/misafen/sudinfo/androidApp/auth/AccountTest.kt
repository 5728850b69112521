package be.misafen.sudinfo.androidApp.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import be.misafen.library.core.network.Backend
import be.misafen.stub.backend.BackendServer
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.MainActivity
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files

/** J33: the sliding menu's account entry opens the SSOv3 secure account (Custom Tab, callback link, token exchange, GPG screen). */
class AccountTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ComposeSteps(compose)

    private val customTab = "com.misafen.android.sdk.sdkauthentication.presentation.webview.secure.AuthCustomTab"

    /** What the browser of the Custom Tab does: loads the page with the cookies it was given; answers where the page sends it. */
    private fun browse(url: String, cookie: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        cookie?.let { connection.setRequestProperty("Cookie", it) }
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }

    /** Taps the menu header; through the Custom Tab and the SSO's callback link when the app holds no access token. */
    private fun openAccount(main: ActivityController<MainActivity>, menu: View): ActivityController<GPGActivity> {
        menu.findViewById<View>(R.id.layout_authentication).performClick()
        val next = shadowOf(main.get()).nextStartedActivity
        if (next.component?.className == GPGActivity::class.java.name) return Robolectric.buildActivity(GPGActivity::class.java, next).setup()
        assertEquals(customTab, next.component?.className)
        @Suppress("UNCHECKED_CAST")
        val tab = Robolectric.buildActivity(Class.forName(customTab) as Class<Activity>, next).setup()
        val page = shadowOf(tab.get()).nextStartedActivity
        val callback = browse(page.dataString!!, page.getBundleExtra(Browser.EXTRA_HEADERS)?.getString("Cookie"))
        assertTrue(callback, callback.startsWith("newsportal://view/ssov3/callback?code="))
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(callback)))
        val gpg = shadowOf(tab.get()).nextStartedActivity
        assertEquals(GPGActivity::class.java.name, gpg.component?.className)
        assertTrue(tab.get().isFinishing)
        return Robolectric.buildActivity(GPGActivity::class.java, gpg).setup()
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** Waits for the GPG screen's web view to load the account page (the tokens are stored by then); its address. */
    private fun accountPage(gpg: ActivityController<GPGActivity>): String {
        var url: String? = null
        steps.until { url = webView(gpg.get().window.decorView)?.let { shadowOf(it).lastLoadedUrl }; url != null }
        return url!!
    }

    private fun accessToken() = builderManager().mMisafenAuthBuilder!!.giveMeTokens()?.firstOrNull()?.value

    @Test
    fun theMenuHeaderOpensTheAccountPageWithTheExchangedTokens() {
        signInOnScreen(steps, "abonne.start@example.be", "Start-2024")
        val (main, menu) = openMenu()
        val gpg = openAccount(main, menu)
        assertEquals(Backend.url("https://account.news.example/"), accountPage(gpg))
        assertEquals(listOf("ssov3_at", "ssov3_rt"), builderManager().mMisafenAuthBuilder!!.giveMeTokens()!!.map { it.name })
        gpg.close()
        main.close()
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedWhileTheGrantLivesAndARefusedRefreshRestartsTheSignIn() {
        // This SSO gives access tokens of 30 s, which the app counts as expired (it keeps a minute's margin).
        val data = Files.createTempDirectory("backend")
        File("stubs/backend/data").copyRecursively(data.toFile())
        val ssov3 = data.resolve("user/ssov3.json").toFile()
        ssov3.writeText(ssov3.readText().replace("\"accessTokenSeconds\": 3600", "\"accessTokenSeconds\": 30"))
        System.setProperty("backend.data", data.toString())
        val shortLived = BackendServer.start()
        System.clearProperty("backend.data")
        System.setProperty("backend.url", shortLived.baseUrl())
        try {
            signInOnScreen(steps, "abonne.premium@example.be", "Premium-2024")
            val (main, menu) = openMenu()
            val exchanged = openAccount(main, menu)
            accountPage(exchanged)
            exchanged.close()
            val first = accessToken()!!

            val refreshed = openAccount(main, menu)
            accountPage(refreshed)
            refreshed.close()
            assertNotEquals(first, accessToken()!!)

            // The user signs out on the web site: the SSO revokes the grant its cookies name.
            val cookies = builderManager().mMisafenAuthBuilder!!.giveMeTokens()!!.joinToString("; ") { "${it.name}=${it.value}" }
            val logout = URL("${shortLived.baseUrl()}/api-gateway.news.example/authentication/api/v1/logout/tokens").openConnection() as HttpURLConnection
            logout.requestMethod = "POST"
            logout.doOutput = true
            logout.setRequestProperty("Content-Type", "application/json")
            logout.setRequestProperty("Cookie", cookies)
            logout.outputStream.use { it.write("""{"brandId":"be_sudinfo","email":"","oAuth2ClientId":"YOUR_CLIENT_ID","returnTo":""}""".toByteArray()) }
            assertEquals(200, logout.responseCode)

            val refused = openAccount(main, menu)
            var restart: Intent? = null
            steps.until { restart = restart ?: shadowOf(refused.get()).nextStartedActivity; restart != null }
            assertEquals(customTab, restart!!.component?.className)
            assertTrue(refused.get().isFinishing)
            main.close()
        } finally {
            System.setProperty("backend.url", backend.baseUrl())
            shortLived.close()
        }
    }
}

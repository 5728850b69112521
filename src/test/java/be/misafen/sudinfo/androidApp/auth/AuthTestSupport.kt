package be.misafen.sudinfo.androidApp.auth

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import be.misafen.sudinfo.R
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [condition] holds (up to 10 s). */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(50)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return condition()
}

fun FragmentActivity.navHost(): NavHostFragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

fun FragmentActivity.nav(): NavController = navHost().navController

fun FragmentActivity.currentFragment(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

/** Opens AuthenticationActivity (as the app does) and waits for its connection hub. */
fun openHub(): androidx.fragment.app.FragmentActivity {
    val activity = org.robolectric.Robolectric
        .buildActivity(be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity::class.java).setup().get()
    check(waitFor { activity.currentFragment() is be.misafen.sudinfo.androidApp.ui.connection.dispatcher.ConnectionDispatcherFragment })
    return activity
}

/** Clicks a view of the hub's layout and waits for [destination]. */
fun FragmentActivity.hubClick(viewId: Int, destination: Int) {
    currentFragment()!!.requireView().findViewById<android.view.View>(viewId).performClick()
    check(waitFor { nav().currentDestination?.id == destination }) { "still on ${nav().currentDestination}" }
}

/** The app's own UserManager (from its DI). */
fun userManager(): be.misafen.library.user.UserManager {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    return (app as org.kodein.di.DIAware).di.direct.instance()
}

/** A plain JSON POST to the stand-in back end (what another device or the web site would send). */
fun postToSso(baseUrl: String, path: String, json: String): Pair<Int, String> {
    val connection = java.net.URL("$baseUrl/api-gateway.news.example/sso/api/v1$path").openConnection() as java.net.HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(json.toByteArray()) }
    val code = connection.responseCode
    val body = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText() ?: ""
    return code to body
}

/** Signs in on the app's e-mail sign-in screen (hub -> sign in), as the user does; the SSOv3 builder then holds the tokens. */
fun signInOnScreen(steps: ComposeSteps, email: String, password: String): FragmentActivity {
    val activity = openHub()
    activity.hubClick(R.id.connection_dispatcher_signInButton, R.id.signInFragment)
    steps.type("E-mail", email)
    steps.type("Mot de passe", password)
    steps.click("Se connecter")
    steps.until { activity.nav().currentDestination?.id == R.id.signInSuccessFragment }
    return activity
}

/** The app's SSOv3 builder holder (from its DI). */
fun builderManager(): be.misafen.sudinfo.androidApp.data.manager.BuilderManager {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    return (app as org.kodein.di.DIAware).di.direct.instance()
}

/** MainActivity opened on a facet page (the Max link) and the sliding menu it carries. */
fun openMenu(): Pair<org.robolectric.android.controller.ActivityController<be.misafen.sudinfo.androidApp.ui.MainActivity>, android.view.View> {
    val controller = org.robolectric.Robolectric.buildActivity(
        be.misafen.sudinfo.androidApp.ui.MainActivity::class.java,
        android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("newsportal://view/max/home")),
    ).setup()
    val page = be.misafen.sudinfo.androidApp.menu.facetPage(controller.get(), "max")
    var menu: android.view.View? = null
    check(waitFor {
        menu = be.misafen.sudinfo.androidApp.menu.find(page.childFragmentManager, be.misafen.sudinfo.androidApp.ui.slidingmenu.SlidingMenuFragment::class.java)?.view
        menu != null
    })
    return controller to menu!!
}

const val AUTH_CUSTOM_TAB = "com.misafen.android.sdk.sdkauthentication.presentation.webview.secure.AuthCustomTab"

/** What the browser of the Custom Tab does: loads the page with the cookies it was given; answers where the page sends it. */
private fun browse(url: String, cookie: String?): String {
    val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
    connection.instanceFollowRedirects = false
    cookie?.let { connection.setRequestProperty("Cookie", it) }
    org.junit.Assert.assertEquals(302, connection.responseCode)
    return connection.getHeaderField("Location")
}

/**
 * Taps the menu's account header; when the app holds no SSOv3 access token this goes through the
 * Custom Tab (its page loaded as the browser would) and the SSO's callback link to MainActivity.
 */
fun openAccount(
    main: org.robolectric.android.controller.ActivityController<be.misafen.sudinfo.androidApp.ui.MainActivity>,
    menu: android.view.View,
): org.robolectric.android.controller.ActivityController<com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity> {
    val gpgActivity = com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity::class.java
    menu.findViewById<android.view.View>(R.id.layout_authentication).performClick()
    val next = shadowOf(main.get()).nextStartedActivity
    if (next.component?.className == gpgActivity.name) return org.robolectric.Robolectric.buildActivity(gpgActivity, next).setup()
    org.junit.Assert.assertEquals(AUTH_CUSTOM_TAB, next.component?.className)
    @Suppress("UNCHECKED_CAST")
    val tab = org.robolectric.Robolectric.buildActivity(Class.forName(AUTH_CUSTOM_TAB) as Class<android.app.Activity>, next).setup()
    val page = shadowOf(tab.get()).nextStartedActivity
    val callback = browse(page.dataString!!, page.getBundleExtra(android.provider.Browser.EXTRA_HEADERS)?.getString("Cookie"))
    org.junit.Assert.assertTrue(callback, callback.startsWith("newsportal://view/ssov3/callback?code="))
    main.newIntent(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(callback)))
    val gpg = shadowOf(tab.get()).nextStartedActivity
    org.junit.Assert.assertEquals(gpgActivity.name, gpg.component?.className)
    org.junit.Assert.assertTrue(tab.get().isFinishing)
    return org.robolectric.Robolectric.buildActivity(gpgActivity, gpg).setup()
}

private fun webView(view: android.view.View): android.webkit.WebView? = when (view) {
    is android.webkit.WebView -> view
    is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
    else -> null
}

/** Waits for the GPG screen's web view to load the account page (the tokens are stored by then); its address. */
fun ComposeSteps.accountPage(gpg: org.robolectric.android.controller.ActivityController<*>): String {
    var url: String? = null
    until { url = webView(gpg.get().window.decorView)?.let { shadowOf(it).lastLoadedUrl }; url != null }
    return url!!
}

/** Runs [block] while the back end cannot be reached (nothing listens on the address), then points the app at it again. */
fun <T> offline(block: () -> T): T {
    val url = System.getProperty("backend.url")
    System.setProperty("backend.url", "http://127.0.0.1:1")
    try {
        return block()
    } finally {
        System.setProperty("backend.url", url)
    }
}

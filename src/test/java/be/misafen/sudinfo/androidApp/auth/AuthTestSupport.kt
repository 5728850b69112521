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

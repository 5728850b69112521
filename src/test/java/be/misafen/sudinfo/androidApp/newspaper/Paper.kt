package be.misafen.sudinfo.androidApp.newspaper

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.androidApp.ui.MainActivity
import com.telritec.mobile.news.manager.PreferencesManager
import com.telritec.mobile.news.manager.replica.ReplicaManager
import com.telritec.mobile.news.newspaper.KioskFragment
import kotlinx.coroutines.runBlocking
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Steps shared by the newspaper tests: signing in, the kiosk tab, the system's part of a download. */
object Paper {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }

    fun signIn(email: String, password: String) {
        runBlocking { (app as DIAware).di.direct.instance<UserManager>().login(EmailCredentials(email, password)) }
    }

    /** Ends the session (the stand-in counts each account's open sessions). */
    fun signOut() {
        runCatching { runBlocking { (app as DIAware).di.direct.instance<UserManager>().logout() } }
    }

    /**
     * Each store screen validates the session on start (an auto-login that renews the login token
     * in the background); waits until the token has stayed the same for half a second.
     */
    fun settleSession() {
        val users = (app as DIAware).di.direct.instance<UserManager>()
        var token = users.login?.loginToken
        var since = System.currentTimeMillis()
        waitFor {
            val now = users.login?.loginToken
            if (now != token) { token = now; since = System.currentTimeMillis() }
            System.currentTimeMillis() - since > 500
        }
    }

    /** The NEWSPAPERS facet's kiosk tab, opened by the app's deep link (the kiosk fetches its list again after a sign-in or sign-out). */
    fun openKiosk(): Pair<ActivityController<MainActivity>, KioskFragment> {
        val intent = Intent(app, MainActivity::class.java).setData(Uri.parse("newsportal://view/kiosk/home"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        var kiosk: KioskFragment? = null
        waitFor {
            kiosk = fragments(controller.get()).filterIsInstance<KioskFragment>().firstOrNull { it.isResumed }
            kiosk != null && !ReplicaManager.getNewspapers().isEmpty() && kioskList(kiosk!!).let { it.adapter.count > it.headerViewsCount }
        }
        return controller to kiosk!!
    }

    fun kioskList(kiosk: KioskFragment): ListView = views(kiosk.requireView(), ListView::class.java).first()

    /** The kiosk's header (the issue of the day) tapped: the intent of the issue's page. */
    fun openIssueOfTheDay(): Intent = openIssueOfTheDay(openKiosk())

    fun openIssueOfTheDay(opened: Pair<ActivityController<MainActivity>, KioskFragment>): Intent {
        val (controller, kiosk) = opened
        val list = kioskList(kiosk)
        list.adapter.getView(0, null, list).performClick()
        return shadowOf(controller.get()).nextStartedActivity
    }

    /** On the issue's page, its header (the issue) tapped. */
    fun tapIssue(detail: Activity) {
        val list = views(detail.window.decorView, ListView::class.java).first()
        list.adapter.getView(0, null, list).performClick()
    }

    /** The issue of the day downloaded from its page until the page opens the reader: the reader's intent. */
    fun downloadIssueOfTheDay(): Intent {
        val detail = start(com.telritec.mobile.news.activity.OLDNewspaperDetailActivity::class.java, openIssueOfTheDay()).get()
        settleSession()
        tapIssue(detail)
        completeDownloads()
        waitFor { shadowOf(detail).peekNextStartedActivity()?.component?.className == com.telritec.mobile.news.activity.OLDReaderActivity::class.java.name }
        return shadowOf(detail).nextStartedActivity
    }

    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun walk(fragments: List<Fragment>): List<Fragment> =
            fragments.flatMap { listOf(it) + if (it.isAdded) walk(it.childFragmentManager.fragments) else emptyList() }
        return walk(activity.supportFragmentManager.fragments)
    }

    fun <T : View> views(root: View, type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        fun walk(view: View) {
            if (type.isInstance(view)) found += type.cast(view)!!
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /**
     * The system download manager's part, which Robolectric leaves out: each issue the app is
     * downloading is fetched from the request's URL with the request's headers into the request's
     * destination, marked successful, and the completion broadcast is sent.
     */
    fun completeDownloads(status: Int = DownloadManager.STATUS_SUCCESSFUL) {
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        for (newspaper in PreferencesManager.getAllPrefsReaderDownloadingNewspaper(app)) {
            val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(manager.getRequest(newspaper.downloadReference))
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
                request.requestHeaders.forEach { connection.setRequestProperty(it.first, it.second) }
                File(request.destination.path!!).apply { parentFile!!.mkdirs() }
                    .writeBytes(connection.inputStream.use { it.readBytes() })
            }
            request.status = status
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, newspaper.downloadReference))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <A : Activity> start(type: Class<A>, intent: Intent): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup()
}

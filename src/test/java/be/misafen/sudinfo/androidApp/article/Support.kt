package be.misafen.sudinfo.androidApp.article

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import be.misafen.library.user.utils.MaxConnectionLimitException
import java.time.Duration
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import kotlinx.coroutines.runBlocking
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared steps of the article and video tests: the app, its managers, waiting, signing in. */
object Support {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    inline fun <reified T : Any> get(): T = (app as DIAware).di.direct.instance<T>()

    /** Runs the main looper until [condition] holds (at most 30 s). */
    fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            // Compose's global snapshot watcher is started once per JVM, on the first test's
            // looper: state written off the main thread is announced here for later tests.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(30)
        }
        return condition()
    }

    /**
     * Robolectric installs none of the manifest's content providers: installs Picasso's, which
     * gives Picasso.get() its context on a device.
     */
    fun installPicasso() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Compose's main-thread dispatcher is made once per JVM: when a test ends while it has a run
     * or a frame queued, Robolectric drops the queued message but the dispatcher still counts it
     * as pending, so no later test's effects or recompositions run. Queues them again.
     */
    fun reviveComposeDispatcher() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = main.javaClass.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(main)
        synchronized(field("lock").get(main)!!) {
            if (field("scheduledTrampolineDispatch").getBoolean(main)) (field("handler").get(main) as Handler).post(callback as Runnable)
            if (field("scheduledFrameDispatch").getBoolean(main)) (field("choreographer").get(main) as Choreographer).postFrameCallback(callback as Choreographer.FrameCallback)
        }
    }

    /** Opens the article [id] in the reader as a single article, as a link to it does. */
    fun openArticle(id: String, check: (ArticlesActivity) -> Unit) {
        val intent = ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, nodeId = id)
        Robolectric.buildActivity(ArticlesActivity::class.java, intent).setup().use { check(it.get()) }
    }

    /** What the web views shown in [activity] were last given to load (the article body pages). */
    fun webPages(activity: Activity): List<String> =
        find(activity.window.decorView, WebView::class.java).mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /** Lets the main looper and background work run for [millis]. */
    fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(30)
        }
    }

    /** Signs in as the app does; past the device limit, closes the account's other sessions first. */
    fun signIn(email: String = "abonne.premium@example.be", password: String = "Premium-2024") {
        val userManager = get<UserManager>()
        val credentials = EmailCredentials(email, password)
        runBlocking {
            try {
                userManager.login(credentials)
            } catch (e: MaxConnectionLimitException) {
                userManager.disconnectAll()
                userManager.login(credentials)
            }
        }
    }

    /** The Compose semantics nodes shown in [activity] (every compose root, unmerged). */
    fun nodes(activity: Activity): List<SemanticsNode> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return find(activity.window.decorView, View::class.java).filterIsInstance<RootForTest>()
            .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    fun SemanticsNode.ownLabels(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun SemanticsNode.labels(): List<String> = ownLabels() + children.flatMap { it.labels() }

    /** Every text and content description shown in [activity]'s Compose views. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.ownLabels() }

    fun shows(activity: Activity, text: String): Boolean = nodes(activity).any { node -> node.labels().any { it.contains(text) } }

    /** Clicks the first clickable node that shows [text] (as text or content description). */
    fun click(activity: Activity, text: String) {
        val node = nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.labels().any { l -> l.contains(text) } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A section page as the feed loads it. */
    fun sectionPage(id: String, name: String): Pair<Section, SectionDetails> {
        val section = Section(id, name)
        return section to runBlocking { get<EditorialManager>().loadSectionDetails(section, CachePolicy.AUTO, 0) }
    }

    fun <T : View> find(root: View, type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        fun walk(view: View) {
            if (type.isInstance(view)) found += type.cast(view)!!
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }
}

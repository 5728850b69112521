/*
 * Routes taps on push notifications to screens of the app once the Airship SDK is ready, using
 * Kodein for dependency injection. When a notification is opened, the listener reads the push
 * bundle. A non-empty news URL opens that single article. Otherwise a deep-link value from the
 * bundle is matched against a fixed series of path resources: some paths start a specific activity
 * directly, and the others are rebuilt by getFacetIntent into an ACTION_VIEW URI. Whatever intent
 * results is started from the application context in a new task.
 */
package be.misafen.sudinfo.androidApp.logic.pushs.receiver

import android.content.Context
import android.content.Intent
import android.net.Uri

import be.misafen.library.core.utils.getApplication
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionActivity
import be.misafen.sudinfo.androidApp.ui.settings.customize.CustomizeActivity
import be.misafen.sudinfo.androidApp.ui.settings.customize.FacetSelectionActivity
import be.misafen.sudinfo.androidApp.ui.settings.customize.NotificationsActivity
import be.misafen.sudinfo.androidApp.ui.settings.profile.ProfileActivity
import be.misafen.sudinfo.androidApp.ui.settings.support.FAQActivity
import be.misafen.sudinfo.androidApp.ui.settings.support.NewsletterActivity
import be.misafen.sudinfo.androidApp.ui.settings.support.SupportActivity
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity

import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class AirshipAutoPilot : Autopilot(), DIAware {

    /**
     * Delegated Kodein injection: the value is resolved from di the first time it is read, so di
     * must already be reachable at that point.
     */
    private val urlsConfig: UrlsConfig by instance()

    /**
     * The container is looked up lazily from the application context that getApplication()
     * returns, not from an Activity, because an Autopilot has no UI context of its own.
     */
    override val di: DI by closestDI(getApplication().applicationContext)

    /**
     * Airship calls this after takeoff completes. Assigning the listener replaces any notification
     * listener set earlier on the same push manager.
     */
    override fun onAirshipReady(airship: UAirship) {
        airship.pushManager.notificationListener = object : NotificationListener {

            // Returns true on every path, even when no intent was built. Airship takes that as the
            // app having handled the open itself.
            override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
                val context = UAirship.getApplicationContext()
                val pushBundle = notificationInfo.message.pushBundle

                // Deeplinking
                val deeplinkingHost = pushBundle.getString(context.getString(R.string.deeplinking_host_view))
                // The deep-link value above is read with a key that is the deeplinking_host_view
                // resource string, the same string getFacetIntent uses as the URI host. The
                // article URL comes from the key EXTRA_NEWS.
                val newsUrl = pushBundle.getString(EXTRA_NEWS)

                // The order of checks sets precedence. A non-empty newsUrl wins even when a
                // deep-link value is also present. A null or empty deep-link value gives null, so
                // nothing is launched.
                val intent: Intent? = if (! newsUrl.isNullOrEmpty()) {
                    // Single article
                    ArticlesActivity.newIntent(context, ArticleContext.SINGLE_ARTICLE, null, null, 0, 0, newsUrl)
                } else if (deeplinkingHost.isNullOrEmpty()) {
                    // Also keeps the empty string out of the when below. Because every string ends
                    // with "", an empty value would otherwise match the first branch.
                    null
                } else {
                    // The first matching branch wins. Each test asks whether the path resource
                    // ends with the received value, not whether the two are equal. A value that is
                    // a common suffix of two path resources therefore resolves to whichever branch
                    // comes earlier, so reordering branches can change routing.
                    when {
                        // Facet branches pass the full resource path, not the received value. The
                        // built URI always carries the complete path even when only a suffix was
                        // received.
                        context.getString(R.string.deeplinking_path_view_facetHomeUne).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetHomeUne))
                        }
                        context.getString(R.string.deeplinking_path_view_facetHomeLive).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetHomeLive))
                        }
                        context.getString(R.string.deeplinking_path_view_facetHomeFavorites).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetHomeFavorites))
                        }
                        context.getString(R.string.deeplinking_path_view_facetHomeInvolve).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetHomeInvolve))
                        }
                        context.getString(R.string.deeplinking_path_view_facetRegionsHome).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetRegionsHome))
                        }
                        context.getString(R.string.deeplinking_path_view_facetRegionsLive).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetRegionsLive))
                        }
                        context.getString(R.string.deeplinking_path_view_facetRegionsCommunes).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetRegionsCommunes))
                        }
                        context.getString(R.string.deeplinking_path_view_facetRegionsInvolve).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetRegionsInvolve))
                        }
                        context.getString(R.string.deeplinking_path_view_facetSportsHome).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetSportsHome))
                        }
                        context.getString(R.string.deeplinking_path_view_facetSportsRegional).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetSportsRegional))
                        }
                        context.getString(R.string.deeplinking_path_view_facetSportsLive).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetSportsLive))
                        }
                        context.getString(R.string.deeplinking_path_view_facetSportsResult).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetSportsResult))
                        }
                        context.getString(R.string.deeplinking_path_view_facetKioskHome).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetKioskHome))
                        }
                        context.getString(R.string.deeplinking_path_view_facetKioskDownload).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetKioskDownload))
                        }
                        context.getString(R.string.deeplinking_path_view_facetVideoHome).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetVideoHome))
                        }
                        context.getString(R.string.deeplinking_path_view_facetVideoInvolve).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetVideoInvolve))
                        }
                        context.getString(R.string.deeplinking_path_view_facetGamesHome).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetGamesHome))
                        }
                        context.getString(R.string.deeplinking_path_view_facetGamesInvolve).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetGamesInvolve))
                        }
                        context.getString(R.string.deeplinking_path_view_facetMaxHome).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetMaxHome))
                        }
                        context.getString(R.string.deeplinking_path_view_facetMaxInvolve).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetMaxInvolve))
                        }
                        context.getString(R.string.deeplinking_path_view_facetServicesHome).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetServicesHome))
                        }
                        context.getString(R.string.deeplinking_path_view_facetServicesInvolve).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_facetServicesInvolve))
                        }
                        // From here, several destinations are opened through their own factory
                        // methods with explicit arguments instead of through a VIEW URI.
                        context.getString(R.string.deeplinking_path_view_newsletter).endsWith(deeplinkingHost) -> {
                            NewsletterActivity.newInstance(context)
                        }
                        context.getString(R.string.deeplinking_path_view_subscription).endsWith(deeplinkingHost) -> {
                            // OfferContext.OTHER is passed as the context for subscription offers
                            // opened from a push.
                            SubscriptionsActivity.newIntent(context, OfferContext.OTHER)
                        }
                        context.getString(R.string.deeplinking_path_view_login).endsWith(deeplinkingHost) -> {
                            AuthenticationActivity.newInstance(context, false)
                        }
                        context.getString(R.string.deeplinking_path_view_settings).endsWith(deeplinkingHost) -> {
                            CustomizeActivity.newInstance(context)
                        }
                        context.getString(R.string.deeplinking_path_view_notifications).endsWith(deeplinkingHost) -> {
                            NotificationsActivity.newIntent(context)
                        }
                        context.getString(R.string.deeplinking_path_view_profile).endsWith(deeplinkingHost) -> {
                            ProfileActivity.newInstance(context)
                        }
                        context.getString(R.string.deeplinking_path_view_preferredEdition).endsWith(deeplinkingHost) -> {
                            // No preselected argument is passed to the region selection screen.
                            RegionSelectionActivity.newInstance(context, null)
                        }
                        context.getString(R.string.deeplinking_path_view_preferredFacet).endsWith(deeplinkingHost) -> {
                            FacetSelectionActivity.newInstance(context)
                        }
                        // These four entries (menu, saved articles, remarks, alert) go back to the
                        // generic VIEW URI route, like the facets.
                        context.getString(R.string.deeplinking_path_view_menu).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_menu))
                        }
                        context.getString(R.string.deeplinking_path_view_savedArticles).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_savedArticles))
                        }
                        context.getString(R.string.deeplinking_path_view_support).endsWith(deeplinkingHost) -> {
                            SupportActivity.newIntent(context)
                        }
                        context.getString(R.string.deeplinking_path_view_remarks).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_remarks))
                        }
                        context.getString(R.string.deeplinking_path_view_faq).endsWith(deeplinkingHost) -> {
                            FAQActivity.newInstance(context)
                        }
                        context.getString(R.string.deeplinking_path_view_alert).endsWith(deeplinkingHost) -> {
                            getFacetIntent(context, context.getString(R.string.deeplinking_path_view_alert))
                        }
                        else -> {
                            // An unrecognised deep-link value yields no intent. The notification
                            // is still reported as handled.
                            null
                        }
                    }
                }

                // Launching happens only when one of the branches produced an intent.
                if (intent != null) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
                    // application context rather than an Activity. CLEAR_TOP brings an existing
                    // instance of the target to the front and removes the activities above it. The
                    // assignment replaces any flags the factory methods may have set on the
                    // intent.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(intent)
                }

                return true
            }

            // Unused callbacks
            override fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo) = Unit
            override fun onNotificationDismissed(notificationInfo: NotificationInfo) = Unit
            // Returning false leaves foreground button actions unmarked as handled by the app.
            override fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean = false
            override fun onNotificationPosted(notificationInfo: NotificationInfo) = Unit
        }
    }

    fun getFacetIntent(context: Context, host: String): Intent {
        val uri = Uri.parse("${context.getString(R.string.deeplinking_scheme_site)}://${context.getString(R.string.deeplinking_host_view)}$host")
        return Intent(Intent.ACTION_VIEW).apply {
            data = uri
        }
    }

    companion object {
        /**
         * Public constant so that code producing or testing push payloads can use the same bundle
         * key that onNotificationOpened reads.
         */
        const val EXTRA_NEWS = "newsUrl"
    }

}

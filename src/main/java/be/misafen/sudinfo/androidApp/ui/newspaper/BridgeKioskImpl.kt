/*
 * Implements the replica library's IBridgeKiosk callbacks, answering its questions about login,
 * service access, Google consent, segments and configuration, and forwarding its kiosk analytics
 * to the app. The config, tracker and consent manager are resolved lazily from the application's
 * Kodein DI. Per-call queries instead build a CommonInjector from the Context the library passes
 * in. Tracking methods first turn the library's REPNewspaper into the app's Newspaper through
 * convertREPNewspaperToNewspaper, then hand it to Tracker with a Firebase or Piano event. Apart
 * from the injected instances, no state is kept between calls.
 */
package be.misafen.sudinfo.androidApp.ui.newspaper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import be.misafen.library.core.utils.getApplication
import be.misafen.library.editorial.access.EditorialAccessConsumer
import be.misafen.library.newspapers.access.NewspapersAccessConsumer
import be.misafen.library.newspapers.analytics.FirebaseEvent
import be.misafen.library.newspapers.analytics.PianoEvent
import be.misafen.library.newspapers.entity.Newspaper
import be.misafen.library.newspapers.entity.NewspapersConfig
import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.AirshipDidomiImpl
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity

import com.telritec.mobile.news.entity.replica.REPNewspaper
import com.telritec.mobile.news.eventbus.AutoLoginFinished
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Screen name sent through the Airship vendor when the kiosk screen is shown.
 */
private const val AIRSHIP_TRACK_SCREEN_REPLICA = "replica"

/**
 * The bridge to the replica library : [IBridgeKiosk]
 */
internal class BridgeKioskImpl : IBridgeKiosk, DIAware {

    /**
     * Bound to the application context rather than to a caller's context, so the lazily delegated
     * instances below resolve the same way whichever Activity the library calls from.
     */
    override val di: DI by closestDI(getApplication().applicationContext)

    /**
     * Lazy delegate, so the first access resolves it from di.
     */
    private val analyticsTracker: Tracker by instance()
    private val newspapersConfig: NewspapersConfig by instance()
    private val didomiManager: DidomiManager by instance()

    //region BridgeKiosk

    override fun getNewspapersUrl(context: Context?): String = newspapersConfig.url

    /**
     * The safe call chain yields null when there is no current login.
     */
    override fun getLoginToken(context: Context): String? {
        return CommonInjector(context).userManager.login?.loginToken
    }

    /**
     * Runs as fire-and-forget on GlobalScope, so this returns at once and the coroutine is not
     * tied to any Activity's lifetime.
     */
    override fun autoLogin(context: Context) {
        GlobalScope.launch {
            try {
                CommonInjector(context).userManager.autoLogin()
            } catch (e: Exception) {
                // A failed auto-login ends the coroutine here, so AutoLoginFinished is posted only
                // after autoLogin returned normally.
                return@launch
            }
            try {
                // Any exception raised while posting is swallowed by the empty catch.
                EventBus.getDefault().post(AutoLoginFinished())
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Launching an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which the
     * intent here does not set. Other contexts are therefore ignored silently.
     */
    override fun showLogin(context: Context) {
        if (context is Activity) {
            context.startActivity(AuthenticationActivity.newInstance(context))
        }
    }

    /**
     * Light replica and full replica are checked as separate services, so a user may hold one
     * without the other.
     */
    override fun hasLightAccess(context: Context): Boolean {
        return CommonInjector(context).userManager.hasAccessToService(NewspapersAccessConsumer.SERVICE_LIGHT_REPLICA)
    }

    override fun hasReplicaAccess(context: Context): Boolean {
        return CommonInjector(context).userManager.hasAccessToService(NewspapersAccessConsumer.SERVICE_REPLICA)
    }

    override fun hasNewsAccess(context: Context): Boolean {
        return CommonInjector(context).userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_NEWS)
    }

    /**
     * The OfferContext.NEWSPAPER argument passes the newspaper offer context to the subscriptions
     * screen.
     */
    override fun getSubscriptionActivityIntent(context: Context): Intent {
        return SubscriptionsActivity.newIntent(context, OfferContext.NEWSPAPER)
    }

    /**
     * Both Google checks go through the consent manager of the given context using the same
     * Vendor.GOOGLE key.
     */
    override fun isGoogleInstantiated(context: Context): Boolean {
        return CommonInjector(context).didomiManager.isInstantiated(Vendor.GOOGLE)
    }

    override fun hasGoogleConsent(context: Context): Boolean {
        return CommonInjector(context).didomiManager.hasConsent(Vendor.GOOGLE)
    }

    override fun getCxenseSegments(context: Context): List<String> {
        return CommonInjector(context).cXenseManager.loadSegments()
    }

    /**
     * The event name and bundle are passed to Firebase Analytics unchanged.
     */
    override fun trackView(context: Context, event: String, params: Bundle) {
        CommonInjector(context).firebaseAnalytics.logEvent(event, params)
    }

    private fun trackKioskEventFirebase() {
        analyticsTracker.track(FirebaseEvent.NEWSPAPERS)
    }

    private fun trackKioskEventPiano() {
        analyticsTracker.track(PianoEvent.NEWSPAPERS)
    }

    /**
     * Kiosk events are sent to Piano only.
     */
    override fun trackKioskEvent() {
        trackKioskEventPiano()
    }

    /**
     * The safe cast turns this into a no-op when the factory for the Airship id is null or is not
     * an AirshipDidomiImpl.
     */
    override fun trackScreenKiosk() {
        (didomiManager.giveMeFactoryFromVendor(Vendor.AIRSHIP.id) as? AirshipDidomiImpl)?.trackScreen(AIRSHIP_TRACK_SCREEN_REPLICA)
    }

    /**
     * A purchase is recorded once on each platform.
     */
    override fun trackPurchasesEvent() {
        analyticsTracker.track(FirebaseEvent.NEWSPAPERS_PURCHASES)
        analyticsTracker.track(PianoEvent.NEWSPAPERS_PURCHASES)
    }

    override fun trackSupplementEvent(newspaper: REPNewspaper) {
        analyticsTracker.track(FirebaseEvent.NEWSPAPER_SUPPLEMENTS, convertREPNewspaperToNewspaper(newspaper))
    }

    override fun trackReaderEvent(newspaper: REPNewspaper, page: Int) {
        analyticsTracker.track(FirebaseEvent.NEWSPAPER_DETAIL, convertREPNewspaperToNewspaper(newspaper), page)
    }

    /**
     * Page 1 counts as opening the issue, so the detail event is sent without a page. Any other
     * page, such as 3, sends a read event carrying 3.
     */
    override fun trackReaderEventOnlyPiano(newspaper: REPNewspaper, page: Int) {
        if (page == 1) {
            analyticsTracker.track(PianoEvent.NEWSPAPER_DETAIL, convertREPNewspaperToNewspaper(newspaper))
        } else {
            analyticsTracker.track(PianoEvent.NEWSPAPER_READ, convertREPNewspaperToNewspaper(newspaper), page)
        }
    }

    /**
     * The same article is reported to Firebase and to Piano, and a null title becomes "" in both.
     */
    override fun trackReaderArticleEvent(newspaper: REPNewspaper, articleId: String, articleTitle: String?) {
        analyticsTracker.track(
                FirebaseEvent.NEWSPAPER_DETAIL_ARTICLE,
                convertREPNewspaperToNewspaper(newspaper),
                articleId,
                articleTitle ?: ""
        )
        analyticsTracker.track(
                PianoEvent.NEWSPAPER_ARTICLE,
                convertREPNewspaperToNewspaper(newspaper),
                articleId,
                articleTitle ?: ""
        )
    }

    /**
     * Swiping between articles is reported to Piano only.
     */
    override fun trackReaderArticleSwipeEvent(newspaper: REPNewspaper, articleId: String, articleTitle: String?) {
        analyticsTracker.track(
                PianoEvent.NEWSPAPER_ARTICLE_READ,
                convertREPNewspaperToNewspaper(newspaper),
                articleId,
                articleTitle ?: ""
        )
    }

    /**
     * The Firebase event carries no newspaper data, while the Piano event carries the converted
     * issue.
     */
    override fun trackNewspaperDownloadEvent(newspaper: REPNewspaper) {
        analyticsTracker.track(FirebaseEvent.NEWSPAPER_DOWNLOAD)
        analyticsTracker.track(PianoEvent.NEWSPAPER_DOWNLOAD, convertREPNewspaperToNewspaper(newspaper))
    }

    override fun trackNewspaperDeleteEvent() {
        analyticsTracker.track(FirebaseEvent.NEWSPAPER_DELETE)
    }

    //endregion

    //region Conversion

    fun convertREPNewspaperToNewspaper(newspaper: REPNewspaper): Newspaper {
        // editionName fills both name and editionName, and editionId fills both editionId and
        // replicaEditionId. A null editionDate leaves both date fields null. Otherwise they get
        // year, month and day digits with no separators, and Locale.US keeps those digits ASCII on
        // any device locale. A fresh SimpleDateFormat per call keeps this non-thread-safe
        // formatter unshared. Supplements are converted recursively, and null supplements become
        // an empty mutable list.
        return Newspaper(
                id = newspaper.id,
                name = newspaper.editionName,
                editionId = newspaper.editionId,
                purchaseId = newspaper.purchaseId,
                publicationDate = newspaper.editionDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
                externId = newspaper.lExtRef,
                editionName = newspaper.editionName,
                editionDate = newspaper.editionDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
                replicaEditionId = newspaper.editionId,
                thumbnailFullUrl = newspaper.thumbnailFullUrl,
                thumbnailHalfUrl = newspaper.thumbnailHalfUrl,
                zipUrl = newspaper.zipUrl,
                zipSize = newspaper.zipSize.toInt(),
                hasPurchaseAccess = newspaper.hasAccess(),
                isSupplement = newspaper.isSupplement,
                parentReplicaEditionId = newspaper.supplementName ?: "",
                supplements = newspaper.supplements?.map { subNewspaper -> convertREPNewspaperToNewspaper(subNewspaper) } ?: mutableListOf()
        )
    }

    //endregion
}

/*
 * Bridges the Didomi consent SDK to a list of IDidomi factories and creates each factory with the
 * user's current consent for its vendor. initialize starts the SDK and, once it is ready, stores
 * the factories, makes the required ones, registers a listener for consent changes and notice
 * closing, and posts FactoriesLoadedEvent on the default EventBus. activate is called per
 * activity: it attaches the SDK UI and makes every factory, either at once or after the consent
 * notice is hidden. Until the ready callback from initialize has run, the factory list is empty,
 * so lookups find nothing and makeAll does nothing. The other methods read the consent string or
 * inject it into web content.
 */
package be.misafen.sudinfo.androidApp.logic.didomi

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import be.misafen.library.core.logger.Logger
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.event.FactoriesLoadedEvent
import be.misafen.sudinfo.androidApp.helper.addConsentStringToUltimediaURL
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.CxenseDidomiImpl

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.DcsSignatureErrorEvent
import io.didomi.sdk.events.DcsSignatureReadyEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.IntegrationErrorEvent
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewSPIPurposesEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewSPIPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.events.SyncReadyEvent
import io.didomi.sdk.events.SyncUserChangedEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

import org.greenrobot.eventbus.EventBus

/**
 * pushManager receives the GOOGLE consent flag on every consent change reported by the SDK.
 */
class DidomiManager(
        val pushManager: IPushManager,
        private val analyticsTracker: Tracker
) {

    /**
     * Replaced as a whole inside the ready callback of initialize, never appended to; before that
     * callback it is an empty list.
     */
    private var factories: List<IDidomi> = ArrayList()

    /**
     * Matches on the vendor's raw id string, so callers pass Vendor.id rather than the enum value;
     * returns false while factories is still empty.
     */
    fun factoriesContainsVendor(vendor : String) : Boolean {
        return factories.any { it.vendor.id == vendor }
    }

    /**
     * Linear scan that stops at the first factory whose vendor id equals the given string, so with
     * duplicate vendors the earliest in the list wins; returns null when nothing matches or before
     * factories are loaded.
     */
    fun giveMeFactoryFromVendor(vendor: String) : IDidomi? {
        var found = false
        var candidate : IDidomi? = null
        var i = 0
        while (i < factories.size && !found) {
            if (factories[i].vendor.id == vendor) {
                found = true
                candidate = factories[i]
            }
            i++
        }
        return candidate
    }

    /*
    Method used to manage vendor state from vendors and purposes state
     */
    private fun manageVendorConsentFromVendorsAndPurposes(vendor : Vendor) {
        // The flag is true only when at least one purpose and at least one vendor have consent
        // enabled, whichever vendor that is; the vendor argument only picks the factory, and a
        // missing factory makes this a no-op. For example, enabled purposes with an empty
        // enabled-vendor list give false.
        giveMeFactoryFromVendor(vendor.id)?.manageConsentState(
                Didomi.getInstance().userStatus.purposes.consent.enabled.isNotEmpty()
                        && Didomi.getInstance().userStatus.vendors.consent.enabled.isNotEmpty()
        )
    }

    fun initialize(application: Application, factories : List<IDidomi>) {
        // A failed initialize is logged and not rethrown, so the onReady registration below still
        // runs.
        try {
            Didomi.getInstance().initialize(application, DidomiInitializeParameters(
                    apiKey = "YOUR_DIDOMI_API_KEY",
            ))
        } catch (exc : Exception) {
            Logger.e("Didomi initialize error", exc)
        }
        // Everything that reads the SDK's user status waits for this callback;
        // FactoriesLoadedEvent is posted last, after factories is set and the listener added, so
        // subscribers see the loaded list.
        Didomi.getInstance().onReady {
            this.factories = factories
            // Only required factories are made here, each with its vendor's current consent; the
            // others are made by makeAll from activate.
            factories.filter { it.isRequired }.forEach { factory ->
                factory.make(application, hasConsent(factory.vendor))
            }
            Didomi.getInstance().addEventListener(object : DidomiEventListener {

                override fun consentChanged(event: ConsentChangedEvent) {
                    // Sends whether the GOOGLE vendor has consent to the push manager on every
                    // consent change.
                    this@DidomiManager.pushManager.updateUserProperties(hasConsent(Vendor.GOOGLE))
                }

                override fun hideNotice(event: HideNoticeEvent) {
                    // When the notice closes, ATINTERNET and GEMIUS get their consent state
                    // recomputed from the global purpose and vendor lists; other factories are not
                    // touched here.
                    manageVendorConsentFromVendorsAndPurposes(Vendor.ATINTERNET)
                    manageVendorConsentFromVendorsAndPurposes(Vendor.GEMIUS)
                }

                // The remaining callbacks are empty, so these events change nothing in this
                // listener.
                override fun error(event: ErrorEvent) {
                }

                override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
                }

                override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
                }

                override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
                }

                override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {
                }

                override fun noticeClickViewSPIPurposes(event: NoticeClickViewSPIPurposesEvent) {
                }

                override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {
                }

                override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
                }

                override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
                }

                override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
                }

                override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
                }

                override fun preferencesClickViewSPIPurposes(event: PreferencesClickViewSPIPurposesEvent){
                }

                override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {
                }

                override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {
                }

                override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {
                }

                override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {
                }

                override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {
                }

                override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {
                }

                override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {
                }

                override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {
                }

                override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {
                }

                override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {
                }

                override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent){
                }

                override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {
                }

                override fun preferencesClickSPIPurposeAgree(event: PreferencesClickSPIPurposeAgreeEvent) {
                }

                override fun preferencesClickSPIPurposeDisagree(event: PreferencesClickSPIPurposeDisagreeEvent) {
                }

                override fun preferencesClickSPIPurposeSaveChoices(event: PreferencesClickSPIPurposeSaveChoicesEvent) {
                }

                override fun preferencesClickSPICategoryAgree(event: PreferencesClickSPICategoryAgreeEvent){
                }

                override fun preferencesClickSPICategoryDisagree(event: PreferencesClickSPICategoryDisagreeEvent){
                }

                override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent){
                }

                override fun showPreferences(event: ShowPreferencesEvent) {
                }

                override fun hidePreferences(event: HidePreferencesEvent) {
                }

                override fun languageUpdated(event: LanguageUpdatedEvent) {
                }

                override fun languageUpdateFailed(event: LanguageUpdateFailedEvent) {
                }

                override fun ready(event: ReadyEvent) {
                }

                override fun showNotice(event: ShowNoticeEvent) {
                }

                override fun dcsSignatureReady(event: DcsSignatureReadyEvent) {
                }

                override fun dcsSignatureError(event: DcsSignatureErrorEvent) {
                }

                override fun syncDone(event: SyncDoneEvent) {
                }

                override fun syncError(event: SyncErrorEvent) {
                }

                override fun syncReady(event: SyncReadyEvent) {
                }

                override fun syncUserChanged(event: SyncUserChangedEvent) {
                }

                override fun integrationError(event: IntegrationErrorEvent) {
                }
            }) // addEventListener
            EventBus.getDefault().post(FactoriesLoadedEvent)
        } // onReady
    } // Initialize


    /**
     * fn, when given, runs each time the SDK shows the consent notice, for as long as this
     * activity's listener stays registered.
     */
    fun activate(activity: AppCompatActivity, fn : (() -> Unit)? = null) {
        try {
            Didomi.getInstance().onReady {
                Didomi.getInstance().setupUI(activity)
                // If no notice is showing, factories are made right away; otherwise makeAll waits
                // for the hideNotice callback below and does not run while the notice is open.
                if (Didomi.getInstance().isNoticeVisible().not()) {
                    this.makeAll(activity)
                }
                val listener = object : EventListener() {
                    override fun showNotice(event: ShowNoticeEvent) {
                        super.showNotice(event)
                        fn?.invoke()
                    }

                    override fun hideNotice(event: HideNoticeEvent) {
                        super.hideNotice(event)
                        // Runs after every hide, calling make on every factory again even if it
                        // was made before.
                        this@DidomiManager.makeAll(activity)
                    }
                }
                Didomi.getInstance().addEventListener(listener)
                // The listener holds the activity, so it goes when the activity is destroyed.
                activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) = Didomi.getInstance().removeEventListener(listener)
                })
            }
        } catch (exc : Exception) {
            // Exceptions thrown while registering are logged and not rethrown, so the caller
            // carries on.
            Logger.e("Didomi activate error", exc)
        }
    }

    /**
     * True only when the SDK is ready and the vendor's id is in the global consent enabled set; a
     * not-ready SDK or a not-ready exception gives false.
     */
    fun hasConsent(vendor : Vendor) : Boolean {
        try {
            if (Didomi.getInstance().isReady) {
                return Didomi.getInstance().userStatus.vendors.globalConsent.enabled.contains(vendor.id)
            }
        } catch (exc : DidomiNotReadyException) {
            Logger.e("Didomi hasConsent error", exc)
        }
        return false
    }

    /**
     * Uses the first factory whose vendor matches; returns false when none matches or the
     * factories are not loaded yet.
     */
    fun isInstantiated(vendor : Vendor) : Boolean = factories.firstOrNull { it.vendor == vendor }?.instantiated ?: false

    @Throws(Exception::class)
    fun injectWebviewConsent(callback : (String) -> Unit) {
        // The callback runs from the SDK's ready callback and receives the SDK's JavaScript for a
        // web view.
        Didomi.getInstance().onReady {
            callback(Didomi.getInstance().getJavaScriptForWebView())
        }
    }

    /**
     * Takes the first CxenseDidomiImpl factory and returns its Ultimedia segment; if any step is
     * missing, including no such factory, the result is an empty string.
     */
    fun getUltimediaSegments() = factories.filterIsInstance<CxenseDidomiImpl>().takeIf {it.isNotEmpty()}?.firstOrNull()?.giveMeCxenseManager()?.giveMeSegmentForUltimedia() ?: ""

    /**
     * Returns the body unchanged when the SDK is not ready or throws not-ready.
     */
    fun injectConsentStringFromBody(body : String, articleUrl: String = "") : String = try {
        if (Didomi.getInstance().isReady) {
            // Passes the body, article URL, current consent string and Ultimedia segments to the
            // helper, which builds the returned text.
            addConsentStringToUltimediaURL(body, articleUrl, Didomi.getInstance().userStatus.consentString, getUltimediaSegments())
        } else {
            body
        }
    } catch (exc : DidomiNotReadyException) {
        Logger.e("Didomi hasConsent error", exc)
        body
    }

    fun showPreferences(activity: AppCompatActivity) {
        Didomi.getInstance().showPreferences(activity)
    }

    /**
     * Returns an empty string until the SDK reports ready.
     */
    fun getContString() : String = if (Didomi.getInstance().isReady) Didomi.getInstance().userStatus.consentString else ""

    /*
    Make all instances
     */
    private fun makeAll(context: Context) {
        // Makes every factory, required or not, with its vendor's current consent, so the required
        // ones made in initialize are made again.
        factories.forEach { factory -> factory.make(context, hasConsent(factory.vendor)) }
    }

    companion object {
        /**
         * Fills the format placeholders of the string resource with the API key and then the
         * application's package name, in that order.
         */
        fun getWebViewJs(context: Context) : String = String.format(context.getString(R.string.conf__legal__didomi__javascript_url), "YOUR_DIDOMI_API_KEY", context.packageName)
    }
}

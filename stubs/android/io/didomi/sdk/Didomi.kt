// Stand-in for the Didomi consent SDK (not served by the registry): keeps the user's consent choices locally in SharedPreferences.
package io.didomi.sdk

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Consent management without the Didomi service.
 *
 * - initialize() loads nothing remote: the SDK becomes ready on the main looper, as the real one
 *   does once its configuration has arrived; onReady callbacks run then (or at once when ready).
 * - setupUI() "shows" the consent notice when no choice is stored: isNoticeVisible() turns true
 *   and the listeners receive showNotice.
 * - The user's answer comes through setUserAgreeToAll(), setUserDisagreeToAll() or
 *   setUserStatus(): it is stored in SharedPreferences, the listeners receive consentChanged, and
 *   an open notice or preferences screen is hidden (hideNotice / hidePreferences).
 */
class Didomi private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<DidomiEventListener>()
    private val readyCallbacks = mutableListOf<() -> Unit>()

    private var application: Application? = null
    private var parameters: DidomiInitializeParameters? = null

    @Volatile
    private var ready = false

    @Volatile
    private var noticeVisible = false

    @Volatile
    private var preferencesVisible = false

    /**
     * A second call with the same application is ignored. Another application object (a new
     * process, or a new test) starts from a clean SDK state; stored choices stay in its
     * SharedPreferences.
     */
    @Synchronized
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        if (this.application === application) return
        this.application = application
        this.parameters = parameters
        ready = false
        noticeVisible = false
        preferencesVisible = false
        listeners.clear()
        readyCallbacks.clear()
        mainHandler.post { becomeReady(application) }
    }

    private fun becomeReady(initializedFor: Application) {
        val callbacks = synchronized(this) {
            if (application !== initializedFor || ready) return
            ready = true
            readyCallbacks.toList().also { readyCallbacks.clear() }
        }
        Log.d("Didomi stand-in ready")
        callbacks.forEach { it() }
        listenersSnapshot().forEach { it.ready(ReadyEvent()) }
    }

    /** Runs the callback once the SDK is ready: at once if it already is. */
    fun onReady(callback: () -> Unit) {
        synchronized(this) {
            if (!ready) {
                readyCallbacks.add(callback)
                return
            }
        }
        callback()
    }

    /** Read as a property ... */
    val isReady: Boolean
        get() = ready

    /** ... or called as a function. */
    @JvmName("isReadyNow")
    fun isReady(): Boolean = ready

    @Synchronized
    fun addEventListener(listener: DidomiEventListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    @Synchronized
    fun removeEventListener(listener: DidomiEventListener) {
        listeners.remove(listener)
    }

    /**
     * Shows the consent notice when the user has not answered yet. The showNotice event is posted,
     * so listeners added right after this call receive it too.
     */
    fun setupUI(activity: FragmentActivity) {
        if (!ready) return
        synchronized(this) {
            if (noticeVisible || prefs().getBoolean(KEY_CHOICE_MADE, false)) return
            noticeVisible = true
        }
        mainHandler.post {
            if (noticeVisible) listenersSnapshot().forEach { it.showNotice(ShowNoticeEvent()) }
        }
    }

    fun isNoticeVisible(): Boolean = noticeVisible

    /** Opens the preferences screen; the user's answer comes through the setUser* methods. */
    fun showPreferences(activity: FragmentActivity) {
        if (!ready) return
        preferencesVisible = true
        listenersSnapshot().forEach { it.showPreferences(ShowPreferencesEvent()) }
    }

    fun isPreferencesVisible(): Boolean = preferencesVisible

    /** The user accepts every purpose and vendor of the notice. Returns whether anything changed. */
    fun setUserAgreeToAll(): Boolean = setUserStatus(NOTICE_PURPOSES.toSet(), NOTICE_VENDORS.toSet())

    /** The user refuses every purpose and vendor of the notice. Returns whether anything changed. */
    fun setUserDisagreeToAll(): Boolean = setUserStatus(emptySet(), emptySet())

    /**
     * Stores the user's choice: the purposes and vendors given are enabled, every other one is
     * disabled. Returns whether the stored status changed.
     */
    fun setUserStatus(enabledPurposes: Set<String>, enabledVendors: Set<String>): Boolean {
        if (!ready) throw DidomiNotReadyException()
        val purposes = enabledPurposes.toSortedSet()
        val vendors = enabledVendors.toSortedSet()
        val prefs = prefs()
        val changed = !prefs.getBoolean(KEY_CHOICE_MADE, false) ||
            purposes != prefs.getStringSet(KEY_PURPOSES, emptySet()) ||
            vendors != prefs.getStringSet(KEY_VENDORS, emptySet())
        prefs.edit()
            .putBoolean(KEY_CHOICE_MADE, true)
            .putStringSet(KEY_PURPOSES, purposes)
            .putStringSet(KEY_VENDORS, vendors)
            .putLong(KEY_UPDATED, System.currentTimeMillis())
            .commit()
        if (changed) listenersSnapshot().forEach { it.consentChanged(ConsentChangedEvent()) }
        if (preferencesVisible) {
            preferencesVisible = false
            listenersSnapshot().forEach { it.hidePreferences(HidePreferencesEvent()) }
        }
        if (noticeVisible) {
            noticeVisible = false
            listenersSnapshot().forEach { it.hideNotice(HideNoticeEvent()) }
        }
        return changed
    }

    /** Throws DidomiNotReadyException before the SDK is ready. */
    val userStatus: UserStatus
        get() {
            if (!ready) throw DidomiNotReadyException()
            val purposes = storedSet(KEY_PURPOSES)
            val vendors = storedSet(KEY_VENDORS)
            val vendorIds = UserStatus.Ids(vendors)
            return UserStatus(
                purposes = UserStatus.Purposes(UserStatus.Ids(purposes)),
                vendors = UserStatus.Vendors(consent = vendorIds, globalConsent = vendorIds),
                consentString = consentString(purposes, vendors),
            )
        }

    /**
     * A script for web views: publishes the stored choice as window.didomiStandInConsent and hands
     * it to the page's window.didomiOnReady callbacks. Empty before the SDK is ready.
     */
    fun getJavaScriptForWebView(): String {
        if (!ready) return ""
        val purposes = storedSet(KEY_PURPOSES)
        val vendors = storedSet(KEY_VENDORS)
        val state = JSONObject()
            .put("apiKey", parameters?.apiKey ?: "")
            .put("consentString", consentString(purposes, vendors))
            .put("purposes", JSONArray(purposes))
            .put("vendors", JSONArray(vendors))
        return "javascript:(function(){window.didomiStandInConsent=$state;" +
            "var cbs=window.didomiOnReady||[];" +
            "for(var i=0;i<cbs.length;i++){try{cbs[i](window.didomiStandInConsent);}catch(e){}}" +
            "})();"
    }

    private fun storedSet(key: String): Set<String> {
        val prefs = prefs()
        if (!prefs.getBoolean(KEY_CHOICE_MADE, false)) return emptySet()
        return prefs.getStringSet(key, emptySet())!!.toSortedSet()
    }

    /** An opaque string that changes with the choice; not a real TCF string. */
    private fun consentString(purposes: Set<String>, vendors: Set<String>): String {
        val prefs = prefs()
        if (!prefs.getBoolean(KEY_CHOICE_MADE, false)) return ""
        val raw = "p=${purposes.joinToString(",")};v=${vendors.joinToString(",")};t=${prefs.getLong(KEY_UPDATED, 0L)}"
        return "SI1." + Base64.encodeToString(
            raw.toByteArray(Charsets.UTF_8),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
        )
    }

    private fun prefs(): SharedPreferences {
        val context: Context = application ?: throw DidomiNotReadyException("Didomi.initialize was not called")
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    @Synchronized
    private fun listenersSnapshot(): List<DidomiEventListener> = listeners.toList()

    companion object {
        /** Purposes and vendors of the consent notice configured for this app. */
        val NOTICE_PURPOSES: List<String> = listOf(
            "cookies", "advertising_personalization", "ad_delivery", "analytics", "content_personalization",
        )
        val NOTICE_VENDORS: List<String> = listOf(
            "google", "c:accengage", "c:piano", "412", "328", "164", "facebook", "twitter",
        )

        private const val PREFS = "io.didomi.sdk.standin"
        private const val KEY_CHOICE_MADE = "choice_made"
        private const val KEY_PURPOSES = "enabled_purposes"
        private const val KEY_VENDORS = "enabled_vendors"
        private const val KEY_UPDATED = "updated"

        private val sharedInstance by lazy { Didomi() }

        @JvmStatic
        fun getInstance(): Didomi = sharedInstance
    }
}

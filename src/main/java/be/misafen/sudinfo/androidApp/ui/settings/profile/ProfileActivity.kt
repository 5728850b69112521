/*
 * Shows the user's account pages from the backend in a WebView, signed in through a cookie rather
 * than through the URL. onCreate first stores a loginToken cookie for the profile URL. It then
 * installs a WebViewClient that watches in-page navigation, and finally loads that same URL, so
 * the cookie is in place before the first request. Navigating to any of four known paths sends a
 * matching pair of Piano and Firebase events, while the screen view itself is reported once per
 * onCreate.
 */
package be.misafen.sudinfo.androidApp.ui.settings.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import be.misafen.library.analytics.FirebaseEvent
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.core.network.Backend
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.SettingsProfileActivityBinding

import org.kodein.di.instance

class ProfileActivity : BaseActivity() {

    private lateinit var binding: SettingsProfileActivityBinding
    private val userManager by instance<UserManager>()
    private val urlsConfig: UrlsConfig by instance()
    private val analyticsTracker: Tracker by instance()

    companion object {
        // Builds an Intent with no extras; the screen reads everything it needs from the injected
        // UserManager and UrlsConfig.
        fun newInstance(context: Context): Intent =
            Intent(context, ProfileActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsProfileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topNavBarSettings.setOnBackClickListener {
            finish()
        }

        // This must run before loadUrl below, or the first page request would go out without the
        // token. It also comes after setContentView, because setAcceptThirdPartyCookies needs the
        // inflated WebView, which it lets send cookies for other domains.
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(binding.webViewProfile, true)
            val login = userManager.login
            // max-age is in seconds, so the cookie expires after 1800 s, i.e. 30 minutes; it is
            // written again each time onCreate runs.
            val cookieString = "loginToken=${login?.loginToken}; max-age=1800"
            setCookie(Backend.url(urlsConfig.profile), cookieString)
        }

        binding.webViewProfile.apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Only observes navigation: returning the superclass result leaves the WebView to
                // load each URL itself. Paths must match exactly, so /subscriptions/ with a
                // trailing slash sends nothing, and at most one branch fires per request.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.let {
                        if (it.url.path == "/update-profile") {
                            analyticsTracker.track(PianoEvent.SETTINGS_PROFILE)
                            analyticsTracker.track(FirebaseEvent.SETTINGS_PROFILE)
                        }
                        if (it.url.path == "/subscriptions") {
                            analyticsTracker.track(PianoEvent.SETTINGS_SUBSCRIPTIONS)
                            analyticsTracker.track(FirebaseEvent.SETTINGS_SUBSCRIPTIONS)
                        }
                        if (it.url.path == "/newsletters") {
                            analyticsTracker.track(PianoEvent.SETTINGS_NEWSLETTERS)
                            analyticsTracker.track(FirebaseEvent.SETTINGS_NEWSLETTERS)
                        }
                        if (it.url.path == "/aide-contact") {
                            analyticsTracker.track(PianoEvent.SETTINGS_HELP)
                            analyticsTracker.track(FirebaseEvent.SETTINGS_HELP)
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            loadUrl(Backend.url(urlsConfig.profile))
        }

        trackView()
        handlePopUps(binding.settingsProfileComposeView, limitationConnectionViewModel)
    }

    /**
     * Deliberately empty: this screen shows no loading state of its own.
     */
    override fun setLoadingState(isLoading: Boolean) = Unit

    private fun trackView() {
        val event = FirebaseEvent.SETTINGS_ACCOUNT
        analyticsTracker.track(event)

        val pianoEvent = PianoEvent.SETTINGS_ACCOUNT
        analyticsTracker.track(pianoEvent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on create; the first of the three callbacks is an empty
        // lambda and the other two are member references.
        handleDeviceDisconnectedRemotely(
            { /* no-op */ },
            ::disconnectedDevices,
            ::invalidLongTerm
        )
    }
}

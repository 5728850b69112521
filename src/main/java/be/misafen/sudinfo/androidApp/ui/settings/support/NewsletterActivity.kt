/*
 * Shows the newsletters page in a web view with JavaScript enabled, and sends one view event to
 * Firebase and one to Piano when the screen is created. The top bar's back button closes the
 * screen, while the hardware back key first steps back through the web view's history.
 */
package be.misafen.sudinfo.androidApp.ui.settings.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebViewClient

import be.misafen.library.core.network.Backend
import be.misafen.library.analytics.FirebaseEvent
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.NewsletterActivityBinding

import org.kodein.di.instance

class NewsletterActivity: BaseActivity() {
    companion object {
        /**
         * Returns an explicit intent for this activity, carrying no extras.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, NewsletterActivity::class.java)
        }
    }

    private val analyticsTracker: Tracker by instance()
    private val urlsConfig: UrlsConfig by instance()
    private lateinit var binding: NewsletterActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding is assigned here before anything else reads it; onKeyDown relies on it, and
        // reading the lateinit field earlier would throw.
        binding = NewsletterActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        binding.faqTopNavBar.setOnBackClickListener {
            finish()
        }

        binding.faqWebview.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this web view instead of handing them
        // to another app.
        binding.faqWebview.webViewClient = WebViewClient()

        binding.faqWebview.loadUrl(Backend.url(urlsConfig.newsletters))

        trackView()

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    /**
     * Empty body, so loading-state changes have no effect on this screen.
     */
    override fun setLoadingState(isLoading: Boolean) {}

    // Back key navigates within the web view history before leaving the screen
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no page history, the key falls through to the base handling.
            if (binding.faqWebview.canGoBack()) {
                binding.faqWebview.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun trackView() {
        analyticsTracker.track(FirebaseEvent.SETTINGS_NEWSLETTERS)
        analyticsTracker.track(PianoEvent.SETTINGS_NEWSLETTERS)
    }
}

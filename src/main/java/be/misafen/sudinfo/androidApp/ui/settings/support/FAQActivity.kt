/*
 * Loads the backend FAQ page in a JavaScript-enabled WebView and lets the back key move through
 * that page's history before leaving the screen. The URL comes from the injected UrlsConfig,
 * passed through Backend.url. The screen view is reported once per onCreate.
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
import be.misafen.sudinfo.databinding.FaqActivityBinding

import org.kodein.di.instance

class FAQActivity : BaseActivity() {

    private lateinit var binding: FaqActivityBinding
    private val analyticsTracker: Tracker by instance()
    private val urlsConfig: UrlsConfig by instance()

    companion object {
        fun newInstance(context: Context): Intent =
            Intent(context, FAQActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaqActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.faqTopNavBar.setOnBackClickListener {
            finish()
        }

        binding.faqWebview.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // external browser.
        binding.faqWebview.webViewClient = WebViewClient()
        binding.faqWebview.loadUrl(Backend.url(urlsConfig.faq))

        trackView()
        handlePopUpNetworkDisconnected(binding.composeView)
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.faqWebview.canGoBack()) {
            binding.faqWebview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun trackView() {
        val event = FirebaseEvent.SETTINGS_FAQ
        analyticsTracker.track(event)

        val pianoEvent = PianoEvent.SETTINGS_FAQ
        analyticsTracker.track(pianoEvent)
    }

    override fun setLoadingState(isLoading: Boolean) = Unit
}

/*
 * Shows a facet tab's external page in an embedded WebView with JavaScript, DOM storage and
 * multiple windows enabled. The tab arrives as a parcelable argument set by newInstance, and
 * onViewCreated reads it lazily to load its extRef. Page progress drives a progress bar. Any
 * window the page opens is captured in a hidden popup WebView whose first navigation goes to a
 * Custom Tab instead. That popup is destroyed when a new one is made or when the view is
 * destroyed.
 */
package be.misafen.sudinfo.androidApp.ui.facet

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent

import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.component.customview.MisafenWebViewClient
import be.misafen.sudinfo.databinding.WebviewFragmentBinding

/**
 * A [androidx.fragment.app.Fragment] subclass within a [FacetAwareFragment] context. This
 * implementation uses the [android.webkit.WebView] component.
 */
open class WebViewFragment : FacetAwareFragment() {

    private lateinit var binding: WebviewFragmentBinding
    /**
     * Holds at most one popup at a time; it is never added to the layout and exists only to
     * receive the navigation of a window the page opens.
     */
    private var popupWebView: WebView? = null
    private val tab: Facet.Tab by lazy {
        // Throws on first access when no tab was stored, which includes newInstance being given a
        // null tab.
        requireArguments().getParcelable(EXTRA_TAB) ?: throw IllegalStateException("A tab should be passed")
    }

    inner class MisafenWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, progress: Int) {
            // Shows the bar again for each new load after an earlier one hid it; for example,
            // progress 40 makes it visible and 100 hides it again.
            if (progress < 100 && View.GONE == binding.progressBar.visibility) binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = progress
            if (progress == 100) binding.progressBar.visibility = View.GONE

            super.onProgressChanged(view, progress)
        }

        /**
         * Called only because multiple windows are enabled; destroying the previous popup before
         * replacing it keeps a single one alive.
         */
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            popupWebView?.destroy()
            val newWebView = WebView(requireContext())
            popupWebView = newWebView
            newWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.url?.let {
                        CustomTabsIntent.Builder()
                            .setShowTitle(true)
                            .build()
                            .launchUrl(requireContext(), it)
                    }
                    // Returning true stops the popup from loading the URL itself, so the link
                    // opens only in the Custom Tab.
                    return true
                }
            }
            val transport = resultMsg?.obj as? WebView.WebViewTransport
            transport?.webView = newWebView
            // The new window is created only after the transport carries the WebView back and the
            // message is sent to its target.
            resultMsg?.sendToTarget()
            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Destroyed here because the popup is not part of the view hierarchy that goes away with
        // the fragment's view.
        popupWebView?.destroy()
        popupWebView = null
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            progressBar.progress = 0

            with(webViewContent) {
                settings.javaScriptEnabled = true
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.domStorageEnabled = true
                // Without this, onCreateWindow is never called and window-opening links load in
                // the main WebView.
                settings.setSupportMultipleWindows(true)
                webChromeClient = MisafenWebChromeClient()
                webViewClient = MisafenWebViewClient()
                loadUrl(tab.extRef)
            }
        }
    }

    companion object {

        private const val EXTRA_TAB = "EXTRA_TAB"

        fun newInstance(facet: Facet, tab: Facet.Tab?): WebViewFragment {
            return WebViewFragment().apply {
                arguments = FacetAwareFragment.arguments(facet).apply {
                    putParcelable(EXTRA_TAB, tab)
                }
            }
        }
    }
}

/*
 * Shows a tab's web page in a WebView with a loading bar and back navigation through the page
 * history. onStart passes false to saveViewLoaded, and onResume calls loadView only when
 * canPreload, the negation of viewLoaded, is true. The address is a pending deep link held by
 * MaxHelper, falling back to the tab's extRef when that link is empty.
 */
package be.misafen.sudinfo.androidApp.ui.max

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.helper.MaxHelper
import be.misafen.sudinfo.androidApp.ui.facet.FacetAwareFragment
import be.misafen.sudinfo.databinding.MaxFragmentBinding

class MaxFragment : FacetAwareFragment() {
    private lateinit var binding: MaxFragmentBinding

    private val tab: Facet.Tab by lazy {
        requireArguments().getParcelable(EXTRA_TAB) ?: throw IllegalStateException("A tab should be passed")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MaxFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        saveViewLoaded(false)
    }

    override fun onResume() {
        super.onResume()

        if (canPreload()) {
            // Inside this branch viewLoaded is false, so this passes true before the page loads.
            saveViewLoaded(!viewLoaded)
            loadView()
        }
    }

    override fun canPreload(): Boolean = !viewLoaded

    override fun loadView() {
        binding.progressBar.progress = 0
        var url = MaxHelper.fromMaxArticleDeepLink
        // An empty deep link falls back to the tab's extRef; any other value is used in its string
        // form.
        url = if (url.isEmpty()) tab.extRef else url.toString()
        // Called once the value has been read and before the page starts loading.
        MaxHelper.reset()

        prepareWebview(url)

        // Back goes through the web history first, then sends the app to the background
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            if (binding.webView.canGoBack())
                binding.webView.goBack()
            else
                requireActivity().moveTaskToBack(true)
        }
    }

    private fun prepareWebview(url: String) {
        val webView = binding.webView
        val settings = webView.settings

        settings.run {
            // JavaScript plus wide viewport and overview mode let the page honour its viewport
            // meta tag and open zoomed out to the screen width.
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }

        webView.webChromeClient = MisafenWebChromeClient()
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
    }

    inner class MisafenWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

            // Brings the bar back when a new load starts after an earlier one hid it; for example
            // 40 makes it visible with progress 40, while 100 sets progress 100 and then hides it.
            if (newProgress < 100 && View.GONE == binding.progressBar.visibility)
                binding.progressBar.visibility = View.VISIBLE

            binding.progressBar.progress = newProgress

            if (newProgress == 100)
                binding.progressBar.visibility = View.GONE

            super.onProgressChanged(view, newProgress)
        }

    }

    companion object {
        private const val EXTRA_TAB = "EXTRA_TAB"

        /**
         * The tab is stored under EXTRA_TAB; a null tab is accepted here but makes the lazy tab
         * throw when it is first read.
         */
        fun newInstance(facet: Facet, tab: Facet.Tab?): MaxFragment {
            val f = MaxFragment()

            val args = arguments(facet)
            args.putParcelable(EXTRA_TAB, tab)
            f.arguments = args

            return f
        }
    }
}

/*
 * Shows a facet tab's web page in a WebView, with a progress bar that tracks loading. The
 * viewLoaded flag drives loading: onStart clears it, and onResume marks it and loads only when it
 * is clear, so a pause and resume without a stop keep the page. loadView also makes Back step
 * through the web history before sending the task to the background.
 */
package be.misafen.sudinfo.androidApp.ui.involve

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback

import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.ui.facet.FacetAwareFragment
import be.misafen.sudinfo.databinding.InvolveFragmentBinding

/**
 * The "involve" tab of a facet: the web page of the tab, shown in a web view with a progress bar.
 */
class InvolveFragment : FacetAwareFragment() {
    private lateinit var binding: InvolveFragmentBinding

    private val tab: Facet.Tab by lazy {
        // newInstance accepts a null tab, in which case this first read throws
        // IllegalStateException.
        requireArguments().getParcelable(EXTRA_TAB) ?: throw IllegalStateException("A tab should be passed")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InvolveFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The page is loaded again each time the tab becomes visible.
        saveViewLoaded(false)
    }

    override fun onResume() {
        super.onResume()
        if (canPreload()) {
            // The flag is set before loading, so canPreload turns false at once.
            saveViewLoaded(true)
            loadView()
        }
    }

    override fun canPreload(): Boolean = !viewLoaded

    override fun loadView() {
        binding.progressBar.progress = 0
        prepareWebView(tab.extRef)

        // Back walks the web history first, then sends the app to the background.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            if (binding.webViewInvolve.canGoBack())
                binding.webViewInvolve.goBack()
            else
                requireActivity().moveTaskToBack(true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepareWebView(url: String) {
        with(binding.webViewInvolve) {
            // JavaScript and DOM storage are on for the page's scripts; the wide viewport with
            // overview mode fits the page's width to the screen.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            webChromeClient = ProgressWebChromeClient()
            // A plain WebViewClient keeps link taps inside this view instead of handing them to a
            // browser.
            webViewClient = WebViewClient()
            loadUrl(url)
        }
    }

    private inner class ProgressWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // For example, progress 40 with the bar gone shows the bar at 40. At 100 the value is
            // set and the bar hidden, so the bar reappears only when a new load reports less than
            // 100.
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

        fun newInstance(facet: Facet, tab: Facet.Tab?): InvolveFragment {
            return InvolveFragment().apply {
                arguments = arguments(facet).apply {
                    putParcelable(EXTRA_TAB, tab)
                }
            }
        }
    }
}

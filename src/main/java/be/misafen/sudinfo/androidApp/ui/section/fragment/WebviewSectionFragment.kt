/*
 * Shows a section as a web page by loading section.url into a WebView. newInstance stores the
 * Section in the arguments, the lazy section property reads it back, onCreateView sets binding,
 * and onViewCreated configures the WebView and installs back handling. binding is lateinit, so the
 * WebView and the back callback must not be used before onCreateView runs.
 */
package be.misafen.sudinfo.androidApp.ui.section.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.databinding.WebviewSectionFragmentBinding

class WebviewSectionFragment : BaseFragment() {

    private lateinit var binding: WebviewSectionFragmentBinding

    /**
     * This is first read in configureWebView. A fragment created without newInstance, or without
     * the parcel, throws IllegalStateException here.
     */
    private val section: Section by lazy {
        requireArguments().getParcelable<Section>(EXTRA_SECTION) ?: throw IllegalStateException("A section should be provided")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        WebviewSectionFragmentBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureWebView()

        // Registered enabled and tied to this fragment's lifecycle. When enabled, back walks the
        // web history first, then sends the task to the background instead of finishing it.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
            } else {
                requireActivity().moveTaskToBack(true)
            }
        }
    }

    /**
     * Each link requested by the page is loaded into this same WebView and true is returned.
     * Navigation therefore stays inside the fragment, and each page joins the history that the
     * back callback walks.
     */
    inner class CustomWebViewclient: WebViewClient(){
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            view.loadUrl(request.url.toString())
            return true
        }
    }

    private fun configureWebView() {
        with(binding.webview) {
            webViewClient = CustomWebViewclient()
            settings.domStorageEnabled = true
            settings.setNeedInitialFocus(false)
            settings.loadsImagesAutomatically = true
            // JavaScript and DOM storage are both enabled, so scripted pages that keep local state
            // can run.
            settings.javaScriptEnabled = true
            setVerticalScrollBarEnabled(false)
            setHorizontalScrollBarEnabled(false)
            // Every load goes to the network rather than the cache, so the section page is fetched
            // fresh each time.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            isScrollContainer = true
            isHapticFeedbackEnabled = false
            loadUrl(section.url)
        }
    }

    companion object {
        private const val EXTRA_SECTION = "EXTRA_SECTION"

        fun newInstance(section: Section) =
            WebviewSectionFragment().apply {
                // bundleOf needs Section to be Parcelable. The lazy section property reads it back
                // under this same key.
                arguments = bundleOf(EXTRA_SECTION to section)
            }
    }
}

/*
 * Loads a games page in a WebView after fetching a token for the partner constant and appending it
 * to the tab's extRef. onResume calls loadView only when no view has been loaded since the last
 * onStart. loadView then observes TokenViewModel.token and asks it to load, and each emitted token
 * rebuilds and reloads the WebView. The page can call back through a JavaScript interface to turn
 * facet swiping in MainActivity on or off.
 */
package be.misafen.sudinfo.androidApp.ui.games

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.facet.FacetAwareFragment
import be.misafen.sudinfo.databinding.GamesFragmentBinding

private const val partner = "opp"

/**
 * A [androidx.fragment.app.Fragment] subclass that displays Sud Info Games.
 */
open class GamesFragment : FacetAwareFragment() {
    private lateinit var binding: GamesFragmentBinding
    private lateinit var viewModel: TokenViewModel

    private val tab: Facet.Tab by lazy {
        requireArguments().getParcelable(EXTRA_TAB) ?: throw IllegalStateException("A tab should be passed")
    }

    /**
     * Exposed to page scripts as AndroidApp; allowSwipe is callable from JavaScript and runs on a
     * WebView thread rather than the main thread, and the cast fails if the host is not a
     * MainActivity.
     */
    inner class GamesJavaScriptInterface(var context: Context) {

        @JavascriptInterface
        fun allowSwipe(allowSwipe: Boolean) {
            (activity as MainActivity).allowFacetsSwipe(allowSwipe)
        }
    }

    inner class MisafenWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, progress: Int) {
            if (progress < 100 && View.GONE == binding.progressBar.visibility) binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = progress
            if (progress == 100) binding.progressBar.visibility = View.GONE

            super.onProgressChanged(view, progress)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built directly rather than through a ViewModelProvider, so each attach gets a fresh
        // instance holding no token.
        viewModel = TokenViewModel(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GamesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Resetting the flag on every start lets the next onResume load the page again.
        saveViewLoaded(false)
    }

    override fun onResume() {
        super.onResume()
        if (canPreload()) {
            // canPreload has just confirmed that viewLoaded is false, so this passes true.
            saveViewLoaded(!viewLoaded)
            loadView()
        }
    }

    override fun canPreload() = !viewLoaded

    override fun loadView() {
        super.loadView()
        binding.progressBar.progress = 0

        // Clearing first keeps repeated loadView calls from stacking observers; LiveData also
        // replays the last token to a new observer, so the page can load with the previous token
        // before the new one arrives.
        viewModel.token.removeObservers(viewLifecycleOwner)
        viewModel.token.observe(viewLifecycleOwner) {
            prepareWebView(giveMeCorrectUrl(it))
        }
        viewModel.loadJwtToken(partner = partner)
    }

    /**
     * For extRef games and token abc this gives games?token=abc&app=SudInfo.
     */
    private fun giveMeCorrectUrl(token: String): String = "${tab.extRef}?token=$token&app=SudInfo"

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun prepareWebView(url: String) {
        with(binding.webViewGames) {
            with(settings) {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                domStorageEnabled = true
                allowFileAccess = true
            }
            webChromeClient = MisafenWebChromeClient()
            webViewClient = WebViewClient()
            // The name AndroidApp is how the page's scripts reach GamesJavaScriptInterface.
            addJavascriptInterface(GamesJavaScriptInterface(context), "AndroidApp")
            loadUrl(url)
        }
    }

    companion object {
        private const val EXTRA_TAB = "EXTRA_TAB"

        fun newInstance(facet: Facet, tab: Facet.Tab?): GamesFragment {
            return GamesFragment().apply {
                arguments = FacetAwareFragment.arguments(facet).apply {
                    putParcelable(EXTRA_TAB, tab)
                }
            }
        }
    }
}

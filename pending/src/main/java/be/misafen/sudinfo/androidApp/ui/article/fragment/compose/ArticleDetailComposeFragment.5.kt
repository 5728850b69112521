package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import be.misafen.library.editorial.ads.wallytag.WallyTag
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.extensions.setGemiusWebViewUserAgent
import be.misafen.sudinfo.androidApp.helper.WebViewHelper
import be.misafen.sudinfo.androidApp.logic.purchases.IInAppPurchase
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.helper.getWebViewBodyHTML
import be.misafen.sudinfo.androidApp.ui.article.helper.giveMeJsDidomi
import be.misafen.sudinfo.androidApp.ui.article.helper.setWebViewSettings
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailViewModel
import com.google.android.gms.ads.MobileAds

class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {

    lateinit var mainArticle: Article

    private var savePair: Pair<String, List<WallyTag?>>? = null

    private lateinit var viewModel: ArticleDetailViewModel

    @Composable
    internal fun WebViewBodyComposable(
        article: Article = mainArticle,
        isPreview: Boolean,
        isRestricted: Boolean,
        body: String = ""
    ) {
        val isErrorState by viewModel.articleErrorState.collectAsState()
        // An empty body argument means the article's own body is used, picking the restricted
        // variant when isRestricted is set.
        val bodyToShow = if (body.isEmpty()) {
            if (isRestricted) {
                article.bodyRestricted
            } else {
                article.body
            }
        } else body

        // Nothing is rendered when the body is empty or is the literal text "null".
        if (!(TextUtils.isEmpty(bodyToShow)) && bodyToShow != "null") {
            val data =
                getWebViewBodyHTML(
                    article,
                    requireContext(),
                    giveMeJsDidomi(),
                    article.title,
                    bodyToShow,
                    isPreview,
                    isRestricted,
                    requireActivity(),
                    cxenseManager,
                    devFlagsManager,
                    savePair,
                    viewModel.userStatus
                )
            val content: String = didomiManager.injectConsentStringFromBody(data, article.url)
            // In the error state, only the first "<body" match (case-sensitive) gets a fixed 400px
            // height with hidden overflow, which clips the page.
            if (isErrorState) {
                val change = content.replaceFirst(
                    "<body",
                    "<body style=\"height:400px; overflow:hidden;\"", false
                )
                SafeWebView(
                    change,
                    article.url
                ) { webView: WebView ->
                    onWebViewCreated(webView)
                }
            } else {
                SafeWebView(
                    content,
                    article.url
                ) { webView: WebView ->
                    onWebViewCreated(webView)
                }
            }
        }
    }

    private fun onWebViewCreated(webView: WebView) {
        setGemiusWebViewUserAgent(webView)
        setWebViewSettings(webView)
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener { true }

        disableWebviewScroll(webView)
    }

    private fun disableWebviewScroll(webView: WebView) {
        webView.isScrollContainer = false
        webView.scrollTo(0, 0)
        webView.scrollY = 0
        // Any vertical scroll inside the page is snapped back to the top, so the content never
        // scrolls on its own.
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY != 0)
                webView.scrollTo(0, 0)
        }
    }

    @Composable
    fun SafeWebView(
        html: String = "",
        url: String = "",
        onCreated: (WebView) -> Unit = remember { { _ -> } },
    ) {
        val context = LocalContext.current
        val client = remember { webViewClient }
        val chromeClient = WebViewHelper.getWebChromeClient(
            context,
            requireActivity() as AppCompatActivity
        )
        AndroidView(
            modifier = Modifier
                .alpha(0.98f)
                .fillMaxWidth(),
            factory = remember(
                context,
                client,
                chromeClient,
                url,
                html,
                onCreated,
                this
            ) {
                { _ ->

                    try {
                        WebView(context).apply {
                            webViewClient = client
                            webChromeClient = chromeClient
                            settings.javaScriptEnabled = true
                            val cookieManager: CookieManager = CookieManager.getInstance()
                            cookieManager.setAcceptThirdPartyCookies(this, true)
                            MobileAds.registerWebView(this)

                            // Posting defers loading until after this block and onCreated have
                            // applied the client, settings and user agent, so the page never loads
                            // with the defaults.
                            post {
                                loadDataWithBaseURL(
                                    url,
                                    html,
                                    "text/html; charset=UTF-8",
                                    "UTF-8",
                                    null
                                )
                            }
                            // Runs before the posted load, so its settings apply to the first page
                            // load.
                            onCreated(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        viewModel.articleErrorState.value = true
                        View(context)
                    }
                }
            },
        )
    }
}

package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.urls.ArticleScanResult
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.entity.RequestResult
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.helper.URLRouterHelper
import be.misafen.sudinfo.androidApp.logic.purchases.IInAppPurchase
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.helper.handleUrlLoading
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailViewModel
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.RemoteScriptViewModel
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.ArticleCell
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.ArticleListTitle
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import com.google.accompanist.web.AccompanistWebViewClient
import kotlinx.coroutines.flow.update

class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {

    internal var counterClickedWebViewAd = 0

    private var mOpenWebViewAd = false

    private lateinit var viewModel: ArticleDetailViewModel

    @Composable
    private fun getAccompanistWebViewClient(): AccompanistWebViewClient {
        return object : AccompanistWebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                viewModel.isWebViewLoaded.update { true }
                this@ArticleDetailComposeFragment.view ?: return
                val remoteScript = RemoteScriptViewModel()
                remoteScript.remoteLiveData.observe(
                    viewLifecycleOwner
                ) { event ->
                    when (event) {
                        is RequestResult.SuccessRemoteResponse -> {
                            view.evaluateJavascript(event.result) { }
                        }

                        else -> null
                    }
                }
                val useStageEditorial =
                    devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)
                val urlString = if (useStageEditorial) {
                    "http://stage.news-portal.example/sites/all/themes/portal/portal_theme/js/app-article.min.js"
                } else {
                    "https://www.news-portal.example/sites/all/themes/portal/portal_theme/js/app-article.min.js"
                }
                remoteScript.fromRemote(urlString, useStageEditorial)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val scanResult = urlsMediator.scan(request.url.toString())
                if (scanResult is ArticleScanResult) {
                    viewModel.loadArticleDetail(
                        scanResult.id,
                        request.url.toString()
                    ) { article ->
                        URLRouterHelper.openArticleFromLink(
                            article,
                            section,
                            this@ArticleDetailComposeFragment
                        )
                        analyticsTracker.track(
                            PianoEvent.ARTICLE_CROSS_LINKING_INLINE,
                            request.url.toString(),
                            article
                        )
                    }
                    return true
                } else if (request.url.toString().startsWith("https://i-cdn")) {
                    return false
                } else if (request.url.toString().startsWith("http") &&
                    request.url.toString().startsWith("https")
                ) {
                    return request.url.handleUrlLoading(requireActivity(), requireContext())
                }
                return true
            }
        }
    }

    private fun getWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            // trigger code here when page is finished
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                viewModel.isWebViewLoaded.update { true }
                if (this@ArticleDetailComposeFragment.view == null) return
                val remoteScript = RemoteScriptViewModel()
                remoteScript.remoteLiveData.observe(
                    viewLifecycleOwner
                ) { event ->
                    when (event) {
                        is RequestResult.SuccessRemoteResponse -> {
                            view.evaluateJavascript(event.result) { }
                        }

                        else -> null
                    }
                }
                val useStageEditorial =
                    devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)
                val urlString = if (useStageEditorial) {
                    "http://stage.news-portal.example/sites/all/themes/portal/portal_theme/js/app-article.min.js"
                } else {
                    "https://www.news-portal.example/sites/all/themes/portal/portal_theme/js/app-article.min.js"
                }
                remoteScript.fromRemote(urlString, useStageEditorial)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val scanResult = urlsMediator.scan(request.url.toString())
                if (scanResult is ArticleScanResult) {
                    viewModel.loadArticleDetail(
                        scanResult.id,
                        request.url.toString()
                    ) { article ->
                        URLRouterHelper.openArticleFromLink(
                            article,
                            section,
                            this@ArticleDetailComposeFragment
                        )
                        analyticsTracker.track(
                            PianoEvent.ARTICLE_CROSS_LINKING_INLINE,
                            request.url.toString(),
                            article
                        )
                    }
                    return true
                } else if (request.url.toString().startsWith("https://i-cdn")) {
                    return false
                } else if (request.url.toString().startsWith("http") &&
                    request.url.toString().startsWith("https")
                ) {
                    return request.url.handleUrlLoading(requireActivity(), requireContext())
                }
                return true
            }
        }
    }

    // Counts taps on links inside the web view as ad clicks
    private fun getWebViewTouchListener(wv: WebView): View.OnTouchListener {
        return object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) {
                    val hitType = wv.hitTestResult.type
                    if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                        hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                    ) {
                        openWebViewAd()
                    }
                }
                return false
            }
        }
    }

    internal fun openWebViewAd() {
        counterClickedWebViewAd += 1
        mOpenWebViewAd = true
    }

    //----------------------------------------------------------------------------------------------
    // Methods / LinkedArticles
    //----------------------------------------------------------------------------------------------
    @Composable
    fun LinkedArticlesList() {
        if (::viewModel.isInitialized) {
            when (val result = viewModel.sectionDetailsState.value) {

                is RequestResult.Success -> {
                    val linkedArticlesList = result.result
                    if (linkedArticlesList.isNotEmpty()) {
                        ArticleListTitle(
                            modifier = Modifier.padding(
                                start = getDim().dimen_15,
                                top = getDim().dimen_15
                            ),
                            text = stringResource(R.string.articleDetailLinkedArticles_title)
                        )
                        linkedArticlesList.forEachIndexed { index, article ->
                            val isBookMarked = itemViewModel.bookMarkState.collectAsStateWithLifecycle()
                            ArticleCell(
                                article = article,
                                cellType = CellType.ARTICLE_NORMAL,
                                isBookMarked = isBookMarked,
                                cookieStage = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                                    userConfig.cookieStage
                                } else {
                                    null
                                },
                                primaryColor = facetManager.currentFacet.primaryColor.toComposeColor(),
                                onCellClick = remember(article, index) {
                                    {
                                        onLinkedArticleClick(
                                            article,
                                            index
                                        )
                                    }
                                },
                                onBookmarkClicked = remember(article) {
                                    { _: Boolean ->
                                        itemViewModel.manageBookMark(article) {}
                                    }
                                },
                            )
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = getDim().dimen_16),
                                thickness = getDim().thickness05,
                                color = greyDA
                            )
                        }
                    }
                }

                else -> Unit
            }
        }
    }
}

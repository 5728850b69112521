package be.misafen.sudinfo.androidApp.ui.article.helper

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import be.misafen.library.core.urls.UrlsMediator
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.urls.ArticleScanResult
import be.misafen.library.editorial.urls.VideoListScanResult
import be.misafen.library.editorial.urls.VideoScanResult
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.video.activity.VideoDetailActivity
import be.misafen.sudinfo.androidApp.ui.video.activity.VideosActivity
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab
import kotlinx.coroutines.launch

class ExtUrlHelper {
    companion object {
        /**
         * Launches the external link in the matching screen if the scan matches any urlsMediator url, otherwise launches it in-app (Webview) if handleWebview is set
         *
         * @param context the context
         * @param url the external link url
         * @param section the external link section
         * @param urlsMediator the UI urlsMediator
         * @param editorialManager the editorial EditorialManager
         * @param lifecycleScope the lifecycle scope for launching coroutines
         * @param handleWebview whether to handle in-app webview, otherwise returns false (Default true)
         * @return Boolean true if external link is handled otherwise false
         */
        fun launchExtUrl(
            context: Context,
            url: String,
            section: Section?,
            urlsMediator: UrlsMediator,
            editorialManager: EditorialManager,
            lifecycleScope: LifecycleCoroutineScope,
            handleWebview: Boolean = true,
        ): Boolean {
            // The type of the scan result picks the screen; a url matching none of the three types
            // reaches the webview branch.
            val scanResult = urlsMediator.scan(url)

            if (scanResult is ArticleScanResult) {
                val id = scanResult.id
                // The article loads asynchronously, so true is returned before any screen opens.
                // If loading or starting throws, runCatching keeps the exception here, it is logged
                // and nothing opens.
                lifecycleScope.launch {
                    runCatching {
                        // The url goes along with the id.
                        val article = editorialManager.loadArticleDetail(id, url)
                        context.startActivity(
                            ArticlesActivity.newIntent(
                                context,
                                ArticleContext.SINGLE_ARTICLE,
                                section,
                                article,
                                0,
                                0,
                            ),
                        )
                    }.onFailure { Log.e("ExtUrlHelper", "Could not open article $id", it) }
                }
                return true
            }

            if (scanResult is VideoScanResult) {
                // The scan's id, mdtk and zone are passed directly, with no video object, so this
                // screen starts at once.
                context.startActivity(
                    VideoDetailActivity.newIntent(
                        context = context,
                        widget = null,
                        position = 0,
                        comesFromExtUrl = true,
                        isVideoList = false,
                        videoId = scanResult.id,
                        mdtk = scanResult.mdtk,
                        zone = scanResult.zone,
                    ),
                )
                return true
            }

            if (scanResult is VideoListScanResult) {
                // Opened without a section and flagged as coming from a scan, keyed by the scanned
                // id, mdtk and zone.
                context.startActivity(
                    VideosActivity.newIntent(
                        context = context,
                        widget = null,
                        position = 0,
                        comesFromExtUrl = true,
                        isVideoList = true,
                        videoId = scanResult.id,
                        mdtk = scanResult.mdtk,
                        zone = scanResult.zone,
                    ),
                )
                return true
            }

            // With handleWebview false, an unmatched url is left to the caller, which gets false.
            if (handleWebview) {
                context.startActivity(openWVCustomTab(url, "", context, true))
                return true
            }

            return false
        }
    }
}

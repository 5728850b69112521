/*
 * Shows an article's main video in a full-width 16:9 web view. The zone segment of the video URL
 * is first rewritten to zone 61. The consent string, segments and both web clients go unchanged to
 * VideoWebViewComposable.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.VideoWebViewComposable

import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient

@Composable
fun ArticleMediaPrincipal(
    videoURL: String,
    articleUrl: String,
    consentString: String,
    segments: String,
    webViewClient: AccompanistWebViewClient,
    chromeClient: AccompanistWebChromeClient
){
    val modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(16f / 9f)

    // This local shadows the parameter, so only the rewritten URL reaches the web view.
    val videoURL = changeDigitekaZone(zone = "61",url= videoURL )

    VideoWebViewComposable(
        modifier = modifier,
        videoUrl = videoURL,
        articleUrl = articleUrl,
        consentString = consentString,
        segments = segments,
        webViewClient = webViewClient,
        chromeClient = chromeClient
    )
}

/**
 * Replaces every "/zone/<digits>/" segment with the given zone. For example, ".../zone/12/abc"
 * with zone "61" becomes ".../zone/61/abc". A URL without such a segment is returned unchanged.
 */
fun changeDigitekaZone(url : String = "", zone : String = "" ): String {
    val regex = "/zone/\\d+/".toRegex()
    return url.replace(regex, "/zone/${zone}/")
}

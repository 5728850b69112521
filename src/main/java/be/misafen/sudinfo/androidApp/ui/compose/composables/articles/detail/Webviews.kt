/*
 * Shows an embedded video inside a WebView fed with inline HTML instead of a URL.
 * giveMeMediaPrincipalDigitekaIframe builds that HTML from the video URL, article URL, consent
 * string and segments. The caller supplies the WebView client and chrome client. A remembered
 * onCreated callback keeps a reference to the created WebView and configures its layer and
 * settings.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import android.webkit.WebView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import be.misafen.sudinfo.androidApp.helper.giveMeMediaPrincipalDigitekaIframe

import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData

@Composable
internal fun VideoWebViewComposable(
    modifier: Modifier = Modifier,
    videoUrl: String,
    articleUrl: String,
    consentString: String,
    segments: String,
    webViewClient: AccompanistWebViewClient,
    chromeClient: AccompanistWebChromeClient,
) {
    // keeps a reference to the created webview
    val coroutineScope = rememberCoroutineScope()
    // Held in remembered state, so the reference survives recomposition.
    val fullScreendWebViewRef = remember { mutableStateOf<WebView?>(null) }

    // The HTML is rebuilt from the four strings on each recomposition and given to the state as
    // inline data.
    val state = rememberWebViewStateWithHTMLData(
        data = giveMeMediaPrincipalDigitekaIframe(videoUrl, articleUrl, consentString, segments),
        encoding = "UTF_8",
        mimeType = "text/html; charset=UTF-8"
    )
    // remember keeps the same callback instance across recompositions instead of creating a new
    // lambda each time.
    val onCreated: (WebView) -> Unit = remember {
        // This runs when the WebView is created, before it loads the state's HTML, so these
        // settings are in place for the first page.
        val action: (WebView) -> Unit = {
            fullScreendWebViewRef.value = it
            it.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
            with(it.settings) {
                // allow autoplay without a user gesture
                mediaPlaybackRequiresUserGesture = false
                domStorageEnabled = true
                javaScriptEnabled = true
            }
        }
        action
    }

    // The caller's clients decide how page and browser events are handled, which keeps that logic
    // outside this composable.
    WebView(
        state = state,
        modifier = modifier,
        onCreated = onCreated,
        client = webViewClient,
        chromeClient = chromeClient
    )
}

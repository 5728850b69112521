/*
 * Shows the page at url in a full-width Compose WebView with JavaScript enabled.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

@Composable
fun WebViewWidget(
    url: String,
) {
    // State is remembered per url, so recomposing with the same url keeps the loaded page.
    val state = rememberWebViewState(url)
    WebView(
        modifier = Modifier.fillMaxWidth(),
        onCreated = { webView ->
            webView.settings.javaScriptEnabled = true
        },
        onDispose = {},
        state = state
    )
}

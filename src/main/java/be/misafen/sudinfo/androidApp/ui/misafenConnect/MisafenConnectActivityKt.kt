/*
 * Wraps an Android WebView for Compose. The factory builds the view and loads the page once, and
 * the update block loads the same address again each time Compose runs it.
 */
@file:JvmName("MisafenConnectActivityKt")

package be.misafen.sudinfo.androidApp.ui.misafenConnect

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebViewScreen(url: String) {
    // Both lambdas are remembered per url, so a new url gives AndroidView new lambdas.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = remember(url) {
            { context: Context ->
                WebView(context).apply {
                    // A plain WebViewClient keeps link navigation inside this WebView instead of
                    // handing it to another app.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            }
        },
        update = remember(url) {
            { webView: WebView ->
                webView.loadUrl(url)
            }
        }
    )
}

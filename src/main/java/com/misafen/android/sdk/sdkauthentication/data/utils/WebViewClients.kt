package com.misafen.android.sdk.sdkauthentication.data.utils

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGViewModel

/**
 * Creates a custom [WebViewClient] for the GPG web view.
 *
 * @param gpgViewModel The ViewModel associated with the GPG functionality, used to update the UI state.
 * @param webView The WebView instance that this client will manage.
 * @return A [WebViewClient] that overrides methods to log various WebView events.
 */
fun giveMeGPGWebViewClient(gpgViewModel: GPGViewModel, webView: WebView): WebViewClient {
    // Each call returns a new client bound to this webView. onRenderProcessGone compares against
    // it by reference.
    return object : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            AuthLogger.log(" -----> web view started ")

        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            AuthLogger.log(" -----> web view finished ")
            // Visibility is set to false on every finished load, whatever the URL.
            gpgViewModel.updateWebViewVisibility(false)

        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            AuthLogger.log(" -----> error is ${error!!.errorCode} ${error.description} ")

        }

        override fun onReceivedHttpError(view: WebView?,request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            AuthLogger.log(" -----> error http error ${errorResponse!!.statusCode} ${errorResponse.data} ${errorResponse.responseHeaders} ")

        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            AuthLogger.log(" -----> in shouldOverrideUrlLoading we have ${request?.url} - ${request?.requestHeaders} ")
            // Returning the default keeps every navigation inside this web view. Nothing is
            // intercepted, only logged.
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            AuthLogger.log(" -----> in onRenderProcessGone error $detail ")
            // Only a crash of the managed web view is handled here. A renderer killed by the
            // system, or one belonging to another view, goes to the default, which ends the app.
            return if (view == webView && detail?.didCrash() == true) {
                // The process of the managed web view crashed.
                // Return true to prevent the system from considering it an app error
                true
            } else {
                super.onRenderProcessGone(view, detail)
            }
        }
    }
}

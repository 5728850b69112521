/*
 * Shows an authentication web flow under a back-and-title toolbar, choosing what to render from
 * the view model's UI state: a spinner while loading, a cookie install step when tokens are
 * present, the web view when ready, or a restart when an error is set. The cookie step clears all
 * WebView cookies, then writes the first named token as a cookie for the subdomain from
 * SharedAuth.mMisafenAuthBuilder. When that write finishes, it sends SaveTokens and Ready intents
 * back to the view model. The web view also reads its account URL from that shared builder, and a
 * spinner overlays it while showWebViewLoader is true.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.components

import android.content.Context
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import be.misafen.library.core.network.Backend
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.data.utils.giveMeGPGWebViewClient
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthToken
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGIntents
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGViewModel

@Composable
fun GPGScreen(
    gpgViewModel: GPGViewModel,
    funcFinishView: () -> Unit,
    funcRestartFlow: () -> Unit
) {
    // Both flows are collected with lifecycle awareness, so the screen only recomposes from new
    // state while its lifecycle is at least started.
    val uiState by gpgViewModel.uiState.collectAsStateWithLifecycle()

    val showWebViewLoader by gpgViewModel.showWebViewLoader.collectAsStateWithLifecycle()

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.statusBars.asPaddingValues()),
        color = Color.White
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Small Top bar
            BackAndTitleToolbar { funcFinishView() }

            //Manage UiState loading
            if (uiState.loading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = giveMeContainerColorFromPrimary()
                    )
                }

            } else {
                //Save correct cookie in cookie
                val localTokenList = uiState.tokens
                // A non-empty token list takes precedence over the ready and error flags, so while
                // tokens are present neither the web view nor the restart branch runs.
                if (!localTokenList.isNullOrEmpty()) {
                    ManageCookieManager(gpgViewModel, localTokenList)
                } else {
                    //Show WebView
                    if (uiState.ready) {
                        ManageWebView(gpgViewModel, showWebViewLoader)

                    } else if (uiState.error != null) {
                        //Manage Error case
                        //Restart the flow
                        AuthLogger.log("Error in the ui ${uiState.error}")
                        // This runs as an effect, once each time the error value changes
                        // while the other branches do not apply.
                        LaunchedEffect(uiState.error) {
                            funcRestartFlow()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ManageCookieManager(
    gpgViewModel: GPGViewModel,
    localTokenList: List<MisafenAuthToken>? = null
) {
    //Save correct cookie in cookie
    if (localTokenList != null) {
        val webviewCookieManager = CookieManager.getInstance()
        // The callback is rebuilt only when the cookie manager, token list or view model changes,
        // which also restarts the effect below, since that effect is keyed on this callback.
        val callback = remember(webviewCookieManager, localTokenList, gpgViewModel) {
            ValueCallback<Boolean> {
                AuthLogger.log(" ----> REMOVE ALL COOKIES")
                ///// ONLY FOR LOG in order to check the cookie is BIEN removed
                val string =
                    webviewCookieManager.getCookie(SharedAuth.mMisafenAuthBuilder?.subDomain)
                // The logged string is read right after the removal completes, so it shows
                // whatever cookies remain for the subdomain at that moment.
                AuthLogger.log("====> verify if cookies are removed - string is empty ? $string")
                //1 Put The new cookie
                trySaveCorrectAccessTokenInCookie(
                    localTokenList,
                    webviewCookieManager,
                    gpgViewModel
                )
            }
        }
        // The new cookie is written only inside the removal callback, so the clear cannot wipe it.
        // This call runs once each time the remembered callback changes while tokens are present.
        LaunchedEffect(callback) {
            webviewCookieManager.removeAllCookies(
                callback
            )
        }
    }
}

private fun askSaveAccessToken(
    accessToken: MisafenAuthToken,
    gpgViewModel: GPGViewModel
) {
    //2 Ask to store the access-tokens
    if (accessToken.value != null && accessToken.maxAge != null) {
        val currentTimeMillis = System.currentTimeMillis()
        val maxAge = accessToken.maxAge
        // maxAge is treated as seconds and turned into an absolute epoch time in milliseconds; for
        // example, maxAge 3600 read at time T gives expiresAt = T + 3,600,000.
        val expiresAt = currentTimeMillis + maxAge!! * 1000L
        SharedAuth.logTime(expiresAt, currentTimeMillis, "Expires at : ", "Current time : ")
        // A missing name or value is replaced with an empty string here, although the outer check
        // already requires a non-null value.
        gpgViewModel.handleIntent(
            GPGIntents.SaveTokens(
                expiresAt,
                accessToken.value ?: "",
                accessToken.name ?: ""
            )
        )
    }
}

private fun trySaveCorrectAccessTokenInCookie(
    localTokenList: List<MisafenAuthToken>,
    webviewCookieManager: CookieManager,
    gpgViewModel: GPGViewModel
) {

    //1 Find the first token that has a name
    val accessToken =
        localTokenList.firstOrNull { it.name?.contains("") == true }
    // If no token matches, no cookie is written and neither SaveTokens nor Ready is sent, so the
    // screen stays on the cookie branch.
    if (accessToken != null) {
        // Builds a single name=value; pair; for example, name "a" and value "b" give "a=b;".
        val cookieToAdd = String.format("%s=%s;", accessToken.name, accessToken.value)
        AuthLogger.log(" ----> COOKIE TO ADD is ${accessToken.name} ")
        webviewCookieManager.setCookie(SharedAuth.mMisafenAuthBuilder?.subDomain,
            cookieToAdd,
            ValueCallback<Boolean> {
                AuthLogger.log(" ----> ADDED COOKIES in ${SharedAuth.mMisafenAuthBuilder?.subDomain}")
                // The token is saved and Ready is sent only inside the set-cookie callback, so
                // both intents follow the completed cookie write.
                askSaveAccessToken(accessToken, gpgViewModel)
                gpgViewModel.handleIntent(
                    GPGIntents.Ready
                )
            })
    }
}

@Composable
private fun ManageWebView(
    gpgViewModel: GPGViewModel,
    showWebViewLoader: Boolean
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The web view is drawn first and the spinner after it in the same box, so the spinner
        // appears centered on top of the page.
        ShowWebView(gpgViewModel)

        if (showWebViewLoader) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = giveMeContainerColorFromPrimary()
            )

        }
    }
}

@Composable
private fun ShowWebView(gpgViewModel: GPGViewModel) {
    // The factory runs only when the view is first created, so recomposition does not rebuild the
    // WebView or reload the page; the client gets both the view model and this WebView instance.
    AndroidView(factory = { context: Context ->
        val webView = WebView(context)
        webView.settings.apply {
            javaScriptEnabled = true
        }
        webView.webViewClient = giveMeGPGWebViewClient(gpgViewModel, webView)
        webView.loadUrl(Backend.url(SharedAuth.mMisafenAuthBuilder?.accountUrl ?: ""))
        return@AndroidView webView
    },
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .alpha(0.9f)
    )
}

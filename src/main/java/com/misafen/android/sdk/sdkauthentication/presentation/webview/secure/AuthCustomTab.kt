package com.misafen.android.sdk.sdkauthentication.presentation.webview.secure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import androidx.browser.customtabs.CustomTabsIntent
import be.misafen.library.core.network.Backend
import com.misafen.android.sdk.sdkauthentication.data.entities.HEADER_COOKIE
import com.misafen.android.sdk.sdkauthentication.data.entities.HYDRA_PATH
import com.misafen.android.sdk.sdkauthentication.data.entities.HYDRA_SCOPES
import com.misafen.android.sdk.sdkauthentication.data.entities.ORY_TOKEN
import com.misafen.android.sdk.sdkauthentication.data.entities.codeVerifierPair
import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.MisafenAuthBuilder
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.IMisafenAuthAuthorizationCallback
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs
import com.misafen.android.sdk.sdkauthentication.presentation.BaseActivity
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity
import javax.inject.Inject

/**
 * The automatic connection: opens the SSO authorization page (PKCE, S256) in a Custom Tab, with
 * the user's login and long-term tokens (and the SSO cookies kept from an earlier exchange) as
 * cookies so the page signs the user in by itself. The page answers on the builder's callback URL;
 * the host app hands the code to `MisafenAuthBuilder.onAuthorizationCodeSuccessReceived`, and this
 * screen then opens the GPG screen, which exchanges the code for the tokens. An error answer, or
 * the tab closed without an answer, ends this screen.
 */
internal class AuthCustomTab : BaseActivity(), IMisafenAuthAuthorizationCallback {

    @Inject
    lateinit var authCryptoSharedPreferencesManager: ISDKAuthCryptoSharedPrefs

    private var builder: MisafenAuthBuilder? = null

    /** True once the Custom Tab was opened; a later resume means the tab was left without an answer. */
    private var tabOpened = false
    private var leftForTab = false

    companion object {
        private const val KEY_TAB_OPENED = "tab_opened"
        private const val COOKIE_LOGIN_TOKEN = "loginToken"

        fun newIntent(context: Context): Intent =
            Intent(context, AuthCustomTab::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val authBuilder = SharedAuth.mMisafenAuthBuilder
        val prefs = authBuilder?.giveMeAuthCryptoSharedPreferencesManager()
        if (authBuilder == null || prefs == null) {
            AuthLogger.log(" ----> AuthCustomTab: the builder is not initialized")
            finish()
            return
        }
        builder = authBuilder
        authCryptoSharedPreferencesManager = prefs
        authBuilder.registerToAuthorizationCallback(this)

        tabOpened = savedInstanceState?.getBoolean(KEY_TAB_OPENED) ?: false
        if (!tabOpened) {
            openAuthorizationPage(authBuilder)
            tabOpened = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_TAB_OPENED, tabOpened)
    }

    override fun onPause() {
        super.onPause()
        if (tabOpened) leftForTab = true
    }

    override fun onResume() {
        super.onResume()
        if (leftForTab && !isFinishing) {
            AuthLogger.log(" ----> AuthCustomTab: the tab was closed without an answer")
            finish()
        }
    }

    override fun onDestroy() {
        if (builder?.observerAuthorizationCallback === this) builder?.unregisterAuthorizationCallback()
        super.onDestroy()
    }

    override fun onAuthorizationCodeSuccess(authorizationCode: String) {
        AuthLogger.log(" ----> AuthCustomTab: authorization code received")
        builder?.unregisterAuthorizationCallback()
        startActivity(GPGActivity.onNewIntent(this, codeVerifierPair.second, authorizationCode))
        finish()
    }

    override fun onAuthorizationCodeError(error: String) {
        AuthLogger.log(" ----> AuthCustomTab: authorization refused ($error)")
        builder?.unregisterAuthorizationCallback()
        finish()
    }

    private fun openAuthorizationPage(builder: MisafenAuthBuilder) {
        val url = Backend.url(giveMeAuthorizationUrl(builder))
        val customTabsIntent = CustomTabsIntent.Builder().build()
        giveMeCookieHeader(builder)?.let { cookie ->
            customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, Bundle().apply { putString(HEADER_COOKIE, cookie) })
        }
        AuthLogger.log(" ----> AuthCustomTab: open the authorization page")
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    /** `<baseUrl>/hydra/public/oauth2/auth?...` for the authorization code with the PKCE challenge. */
    private fun giveMeAuthorizationUrl(builder: MisafenAuthBuilder): String {
        val parameters = listOf(
            "client_id" to builder.clientId.orEmpty(),
            "response_type" to "code",
            "scope" to HYDRA_SCOPES,
            "redirect_uri" to builder.callbackUrl.orEmpty(),
            "code_challenge" to codeVerifierPair.first,
            "code_challenge_method" to "S256",
            "login_hint" to builder.emailUser.orEmpty(),
        )
        return builder.baseUrl.orEmpty().trimEnd('/') + HYDRA_PATH +
            parameters.joinToString("&") { (name, value) -> "$name=${Uri.encode(value)}" }
    }

    /** The tokens the builder holds and the stored SSO cookies, as one Cookie header value. */
    private fun giveMeCookieHeader(builder: MisafenAuthBuilder): String? {
        val stored: String? = authCryptoSharedPreferencesManager.decryptData("cookies")
        val cookies = listOfNotNull(
            builder.loginToken?.let { "$COOKIE_LOGIN_TOKEN=$it" },
            builder.longTermToken?.let { "$ORY_TOKEN=$it" },
            stored?.takeIf { it.isNotBlank() },
        )
        return cookies.takeIf { it.isNotEmpty() }?.joinToString("; ")
    }
}

/*
 * Collects authentication settings through chained setters and checks them in initialize. From
 * them it builds a dependency component that supplies the repository and the encrypted
 * preferences. initialize must run before anything reads the component: it checks the required
 * fields, builds the component, publishes this builder through SharedAuth.mMisafenAuthBuilder,
 * then initializes the encrypted preferences. After that, showActivityWebView chooses between the
 * custom-tab connection and the GPG activity by whether an access token and its expiry are stored.
 * Authorization results go to one registered observer, and saveTokens, needSaveTokens and
 * clearAccessTokens rewrite the login and long-term token fields.
 */
package com.misafen.android.sdk.sdkauthentication.data.webview.builder

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.misafen.android.sdk.sdkauthentication.data.DI.AuthModule
import com.misafen.android.sdk.sdkauthentication.data.DI.AuthSDKComponent
import com.misafen.android.sdk.sdkauthentication.data.DI.DaggerAuthSDKComponent
import com.misafen.android.sdk.sdkauthentication.data.DI.NetworkModule
import com.misafen.android.sdk.sdkauthentication.data.extensions.toTokenList
import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.IMisafenAuthAuthorizationCallback
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.IMisafenAuthRepository
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthToken
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity
import com.misafen.android.sdk.sdkauthentication.presentation.webview.secure.AuthCustomTab

/**
 * Each setter returns the same instance so calls can be chained; no value is checked until
 * initialize runs.
 */
class MisafenAuthBuilder {

    /**
     * Null until initialize builds it; while it is null, every getter that goes through it returns
     * null and needSaveTokens throws.
     */
    internal var component: AuthSDKComponent? = null

    internal var debug: Boolean = false

    internal var secure: Boolean = false

    internal var productId: String? = null

    internal var originUrl: String? = null

    internal var emailUser: String? = null

    internal var callbackUrl: String? = null

    internal var loginToken: String? = null

    internal var longTermToken: String? = null

    internal var clientId: String? = null

    internal var baseUrl: String? = null

    internal var accountUrl: String? = null

    internal var subDomain: String? = null

    /**
     * Read once by initializeDI; when left null the component gets the default name
     * "secure_prefs.sdk.auth.v5".
     */
    internal var sharedPrefsName: String? = null

    internal var applicationContext: Context? = null

    internal var primaryColor: Color? = null

    internal var gpgTitle: String? = null

    /**
     * Only one observer is held at a time; registering a new one replaces the previous one.
     */
    internal var observerAuthorizationCallback: IMisafenAuthAuthorizationCallback? = null

    fun setProductId(productId: String): MisafenAuthBuilder {
        this.productId = productId
        return this
    }

    fun setOriginUrl(originUrl: String): MisafenAuthBuilder {
        this.originUrl = originUrl
        return this
    }

    fun setCallbackUrl(callbackUrl: String): MisafenAuthBuilder {
        this.callbackUrl = callbackUrl
        return this
    }

    fun setLoginToken(loginToken: String): MisafenAuthBuilder {
        this.loginToken = loginToken
        return this
    }

    /**
     * Unlike the other setters it accepts null, which later makes showAutomaticConnectionView
     * throw.
     */
    fun setLongTermToken(longTermToken: String?): MisafenAuthBuilder {
        this.longTermToken = longTermToken
        return this
    }

    fun setBaseUrl(baseUrl: String): MisafenAuthBuilder {
        this.baseUrl = baseUrl
        return this
    }

    fun setAccountUrl(accountUrl: String): MisafenAuthBuilder {
        this.accountUrl = accountUrl
        return this
    }

    fun setSubDomain(subDomain: String): MisafenAuthBuilder {
        this.subDomain = subDomain
        return this
    }

    fun setEmailUser(emailUser: String): MisafenAuthBuilder {
        this.emailUser = emailUser
        return this
    }

    fun setSecure(enable: Boolean): MisafenAuthBuilder {
        secure = enable
        return this
    }

    fun setDebug(enable: Boolean): MisafenAuthBuilder {
        debug = enable
        return this
    }

    fun setClientId(clientId: String): MisafenAuthBuilder {
        this.clientId = clientId
        return this
    }

    fun setSharedPrefsName(name: String): MisafenAuthBuilder {
        sharedPrefsName = name
        return this
    }

    fun setAppContext(appContext: Context): MisafenAuthBuilder {
        applicationContext = appContext
        return this
    }

    fun setPrimaryColor(color: Color): MisafenAuthBuilder {
        primaryColor = color

        return this
    }

    fun setGPGTitle(title: String): MisafenAuthBuilder {
        gpgTitle = title
        return this
    }

    /**
     * Does nothing when no observer is registered, so a code that arrives before registration or
     * after unregistering is dropped.
     */
    fun onAuthorizationCodeSuccessReceived(code: String) {
        observerAuthorizationCallback?.onAuthorizationCodeSuccess(code)
    }

    fun onAuthorizationCodeErrorReceived(error: String) {
        observerAuthorizationCallback?.onAuthorizationCodeError(error)
    }

    //**************   METHOD TO REGISTER AUTHORIZATION CALLBACK **************
    /**
     * Auth Authorization callback
     * @param observer : IMisafenAuthAuthorizationCallback
     */

    internal fun registerToAuthorizationCallback(observer: IMisafenAuthAuthorizationCallback) {
        observerAuthorizationCallback = observer
    }

    /**
     * Auth Authorization callback
     */
    internal fun unregisterAuthorizationCallback() {
        observerAuthorizationCallback = null
    }

    private fun showAutomaticConnectionView(context: Context) {
        // Both tokens must be non-null and non-empty here, while isLoginTokenNull and
        // isLongTermTokenNull only test for null, so an empty token passes those checks but throws
        // here.
        if (!loginToken.isNullOrEmpty() && !longTermToken.isNullOrEmpty()) {
            context.startActivity(AuthCustomTab.newIntent(context))
        } else {
            throw IllegalArgumentException("loginToken is required AND long Term Token is required ")
        }
    }

    private fun showGPGView(context: Context) {
        context.startActivity(GPGActivity.onNewIntent(context))
    }

    /*
        Show automatic auth view or GPG view depending of already existing token in shared preferences
    */
    fun showActivityWebView(context: Context) {
        // The helper returns true when the access token or its expiry is missing, so a missing
        // stored token leads to the custom tab and a complete stored pair leads to the GPG
        // activity. Before initialize the component is null, the helper yields true, and the
        // custom-tab path is taken.
        if (isAccessNonTokenExistInCrypto())
            showAutomaticConnectionView(context)
        else
            showGPGView(context)
    }

    fun giveMeMisafenAuthBuilder(): IMisafenAuthRepository? {
        return component?.giveMeMisafenAuthRepository()
    }

    fun giveMeAuthCryptoSharedPreferencesManager(): ISDKAuthCryptoSharedPrefs? {
        return component?.giveMeAuthCryptoSharedPreferencesManager()
    }

    fun giveMeProductId(): String? {
        return productId
    }

    fun giveMeClientId(): String? {
        return clientId
    }

    /**
     * Decrypts the "tokens" entry and converts it with toTokenList; the result is null before
     * initialize or when decryptData yields null.
     */
    fun giveMeTokens(): List<MisafenAuthToken>? {
        return component?.giveMeAuthCryptoSharedPreferencesManager()?.decryptData("tokens")?.toTokenList()
    }

    fun isLoginTokenNull() = loginToken == null

    fun isLongTermTokenNull() = longTermToken == null

    /**
     * Email, product, client and callback values are logged as they are; only the two tokens go
     * through maskToken.
     */
    fun showMeInfo() {
        AuthLogger.log("---> INFO {email: $emailUser, loginToken: ${maskToken(loginToken)}, longTermToken: ${maskToken(longTermToken)}, " +
                "productId: $productId, " +
                "debug: $debug, " +
                "secure: $secure, clientId: $clientId, " +
                "callbackUrl: $callbackUrl}")
    }

    // Tokens are never written to the log, only whether they are set
    private fun maskToken(token: String?): String = if (token == null) "null" else "***"

    /**
     * True when either the access token or its expiry is null or empty. A null component also
     * gives true, because isNullOrEmpty on a null receiver is true. The preferences manager is
     * fetched from the component once for each key.
     */
    private fun isAccessNonTokenExistInCrypto(): Boolean {
        return component
            ?.giveMeAuthCryptoSharedPreferencesManager()
            ?.decryptData("auth_access_token")
            .isNullOrEmpty() || component
            ?.giveMeAuthCryptoSharedPreferencesManager()
            ?.decryptData("auth_expires_at").isNullOrEmpty()
    }

    /*
        Save loginToken and longTermToken in Builder
    */
    fun saveTokens(loginToken: String, longTermToken: String) {
        // Overwrites both tokens without any check and without looking at the stored preferences,
        // unlike needSaveTokens.
        this.loginToken = loginToken
        this.longTermToken = longTermToken
        AuthLogger.log(
            " ----> Save login token and long term token in Builder  *"
        )
    }

    /*
        Save loginToken and longTermToken in Builder when no access token is stored in shared preferences
    */
    fun needSaveTokens(loginToken: String, longTermToken: String) {
        // Without this check a call made before initialize would meet a null component, and the
        // stored-token check would always report the tokens as missing.
        if (component == null){
            throw IllegalArgumentException("Need to build Builder to verify token")
        }
       // The arguments are kept only when no complete access token and expiry pair is stored;
       // otherwise they are dropped and the current fields stay as they are.
       if (isAccessNonTokenExistInCrypto()){
           AuthLogger.log(" ----> ACCESS TOKEN US NOT PRESENT IN SHARED PREFERENCES *")
           saveTokens(loginToken, longTermToken)
       }
    }

    fun isDebugEnabled() = debug

    /**
     * After this both isLoginTokenNull and isLongTermTokenNull return true, and
     * showAutomaticConnectionView throws until tokens are set again.
     */
    fun clearAccessTokens() {
        if (loginToken != null) {
            loginToken = null
        }
        if (longTermToken != null) {
            longTermToken = null
        }
    }

    fun initialize(): MisafenAuthBuilder {
        // Initialize here what we need to start Auth Module

        if (applicationContext == null) throw IllegalArgumentException("the application context is required")
        // The checks run in this order and the first missing field throws, so a builder lacking
        // both productId and clientId reports productId. debug, secure, the shared preferences
        // name, the color, the GPG title and both tokens are optional.
        if (productId == null) throw IllegalArgumentException("productId is required")
        if (originUrl == null) throw IllegalArgumentException("originUrl is required")
        if (callbackUrl == null) throw IllegalArgumentException("callbackUrl is required")
        if (baseUrl == null) throw IllegalArgumentException("baseUrl is required")
        if (accountUrl == null) throw IllegalArgumentException("accountUrl is required")
        if (subDomain == null) throw IllegalArgumentException("subDomain is required")
        if (emailUser == null) throw IllegalArgumentException("emailUser is required")
        if (clientId == null) throw IllegalArgumentException("clientId is required")

        // The component must exist before initializeCryptoShared, which reaches the preferences
        // manager through it and would otherwise skip the call without any error.
        initializeDI()
        initializeCryptoShared()

        messageIsInitialized()

        return this
    }

    private fun initializeDI() {
        // The non-null assertion cannot fail here, because initialize has already rejected a null
        // context.
        component = DaggerAuthSDKComponent.builder()
            .withNetworkModule(NetworkModule())
            .withAuthModule(AuthModule())
            .withApplicationContext(applicationContext!!)
            .withSharedPrefsName(sharedPrefsName ?: "secure_prefs.sdk.auth.v5")
            .build()

        // Publishes this builder for the whole process; a later initialize on another builder
        // replaces it.
        SharedAuth.mMisafenAuthBuilder = this
    }

    private fun initializeCryptoShared() {
        component?.giveMeAuthCryptoSharedPreferencesManager()?.initialize()
    }

    /**
     * Runs after the component is assigned, so the final "DI is null ?" entry shows whether
     * construction left a value; the tokens are masked as in showMeInfo.
     */
    private fun messageIsInitialized() {
        AuthLogger.log(
            " INFO : " +
                    "productId: $productId; " +
                    "originUrl: $originUrl; " +
                    "callbackUrl: $callbackUrl; " +
                    "loginToken: ${maskToken(loginToken)}; " +
                    "longTermToken: ${maskToken(longTermToken)}; " +
                    "baseUrl: $baseUrl; " +
                    "accountUrl: $accountUrl; " +
                    "subDomain: $subDomain; " +
                    "emailUser: $emailUser; " +
                    "secure: $secure; " +
                    "debug: ${isDebugEnabled()}; " +
                    "clientId: $clientId; " +
                    "DI is null ? ${component == null}"
        )
        AuthLogger.log("******** SDK AUTH IS INITIALIZED ********")
    }
}

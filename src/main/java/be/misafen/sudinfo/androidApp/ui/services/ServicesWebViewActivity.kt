/*
 * Displays a Service's URL in an in-app WebView, with JavaScript enabled and a
 * MisafenWebViewClient. Before the page loads, onCreate may place authentication cookies for two
 * specific services. A build flag chooses between the token set from the auth builder and a single
 * login-token cookie. Each resume also rechecks, through handleDeviceDisconnectedRemotely, whether
 * the device was disconnected remotely.
 */
package be.misafen.sudinfo.androidApp.ui.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.customview.MisafenWebViewClient
import be.misafen.sudinfo.androidApp.data.entity.Service
import be.misafen.sudinfo.androidApp.manager.ServicesManager
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.ServicesWebViewActivityBinding
import org.kodein.di.instance

class ServicesWebViewActivity : BaseActivity() {
    private lateinit var binding: ServicesWebViewActivityBinding
    private val userManager: UserManager by instance()
    /**
     * Read lazily; the first access, in onCreate, throws if the extra is missing or is not a
     * Service.
     */
    private val service: Service by lazy {
        (intent.getParcelableExtra(EXTRA_SERVICE) as? Service)
            ?: throw IllegalStateException("A service should be provided")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServicesWebViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topNavBarServices.apply {
            setTitle(service.name)
            setOnBackClickListener { finish() }
        }
        // Cookies must be in place before loadUrl below, or the first request goes out without
        // them.
        setLoginTokenInCookie()
        // Configure WebView
        binding.webViewServices.apply {
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
            }
            webViewClient = MisafenWebViewClient()
            loadUrl(service.url)
        }

        super.handlePopUpNetworkDisconnected(binding.servicesComposeView)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a disconnection made elsewhere is noticed when the user comes
        // back; the tracker callback is left empty.
        handleDeviceDisconnectedRemotely(trackerFn = {},
            deviceDisconnectFn = {disconnectedDevices()},
            invalidLongTermFn = {invalidLongTerm()})
    }

    /*
    * Injects the user's login token as a cookie for the service URL,
    * only for services of type WEBVIEW_MISAFEN
     */
    private fun oldLoginToken() {
        // Only WEBVIEW_MISAFEN services get the login token. Other types return without touching
        // cookies.
        if (ServicesManager.ServiceType.WEBVIEW_MISAFEN == service.serviceType) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.apply {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(binding.webViewServices, true)
            }
            val user = userManager.login
            val loginTokenCookie =
                "$LOGIN_TOKEN=${user?.loginToken}; max-age=1800"
            cookieManager.setCookie(service.url, loginTokenCookie)
        }
    }

    /**
     * Copies each auth token into a cookie scoped to the given domain. Tokens whose maxAge is
     * exactly 0 are dropped, while null or any other value is kept: with maxAge values null, 0 and
     * 3600, only the first and last are set. Cookies are written as bare name=value with no
     * expiry. If the builder or its token list is null, nothing is set.
     */
    private fun secureAccessToken(subDomain: String){
        val cookieManager = CookieManager.getInstance()
        val tokens = builderManager.mMisafenAuthBuilder?.giveMeTokens()
        tokens?.filter {token->
            token.maxAge == null || token.maxAge != 0
        }?.forEach {token->
            val cookie:String = String.format("%s=%s;",token.name, token.value)
            cookieManager.setCookie(subDomain, cookie )
        }
    }

    private fun setLoginTokenInCookie() {
        // Matching is by display name against two string resources; every other service returns
        // here and loads without any injected cookie.
        if (service.name != getString(R.string.services_clubSudinfo_name) &&
            service.name != getString(R.string.services_shopping_name)
        ) { return }

        val cookieManager = CookieManager.getInstance()
        cookieManager.apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(binding.webViewServices, true)
        }

        // The build flag picks the cookie scheme at compile time: the token set on the fixed
        // shared domain, or the single login-token cookie, which is set only for WEBVIEW_MISAFEN
        // services.
        if(BuildConfig.NAVIGATE_TO_SECURE_ACCOUNT) {
            secureAccessToken(".publisher.example")
        } else {
            oldLoginToken()
        }

    }

    override fun setLoadingState(isLoading: Boolean) {
        // No loader on Services activities
    }

    companion object {
        private const val EXTRA_SERVICE = "EXTRA_SERVICE"
        private const val LOGIN_TOKEN = "loginToken"

        fun newIntent(context: Context, service: Service): Intent {
            return Intent(context, ServicesWebViewActivity::class.java)
                .putExtra(EXTRA_SERVICE, service)
        }
    }
}

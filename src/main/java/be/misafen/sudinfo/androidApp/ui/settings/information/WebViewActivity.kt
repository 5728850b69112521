/*
 * Shows a web page named by the launching intent in a WebView, after setting the cookies it needs.
 * onCreate reads the title key, the SSO flag and the extra cookies from the intent, and then
 * checkCookiesAndLoad picks one of three paths: set a login token cookie, set partner cookies, or
 * load at once. The cookie paths first clear all existing cookies and start loading only from the
 * cookie-store callbacks, so the page opens after its cookies are stored. MisafenWebviewClient
 * decides which links leave the WebView, and onPause writes cookies to storage.
 */
package be.misafen.sudinfo.androidApp.ui.settings.information

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import be.misafen.library.core.network.Backend
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.SettingsWebViewActivityBinding
import org.kodein.di.instance

class WebViewActivity : BaseActivity() {

	private lateinit var binding: SettingsWebViewActivityBinding
	/**
	 * Set by the cookie callbacks in addCookie; loadPage loads the page only once both are true,
	 * whichever callback fires first.
	 */
	private var callbackCookieSSO = false
	private var callbackCookieWebView1 = false
	/**
	 * Chooses the login token cookie path in checkCookiesAndLoad and the link handling in
	 * shouldOverrideUrlLoading.
	 */
	var hasSSOCookie = false
	private val userManager: UserManager by instance<UserManager>()
	val googlePDFBaseUrl = "https://docs.google.com/viewer?url="

	/**
	 * A non-empty list marks the page as a partner page, which gets these cookies instead of the
	 * login token.
	 */
	var extraCookies = listOf<String>()

	companion object {
		fun newInstance(context: Context): Intent {
			return Intent(context, WebViewActivity::class.java)
		}
		const val EXTRA_COOKIES = "extra.extraCookies"
		const val HAS_SSO_COOKIE = "extra.has_sso_cookie"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = SettingsWebViewActivityBinding.inflate(layoutInflater)
		setContentView(binding.root)

		val page: String? = intent.getStringExtra("page")
		hasSSOCookie = intent.getBooleanExtra(HAS_SSO_COOKIE, false)
		// The intent must carry this list, because the !! throws when it is missing, even for
		// pages that set no cookies.
		extraCookies = intent.getStringArrayListExtra(EXTRA_COOKIES)!!

		binding.topNavBarSettings.setTitle(getTitle(page))
		binding.topNavBarSettings.setOnBackClickListener {
			finish()
		}
		binding.webViewWebView.webViewClient = MisafenWebviewClient()
		binding.webViewWebView.settings.javaScriptEnabled = true

		binding.webViewWebView.settings.useWideViewPort = true
		binding.webViewWebView.settings.loadWithOverviewMode = true
		checkCookiesAndLoad()
		handlePopUpNetworkDisconnected(binding.composeView)
	}

	override fun onPause() {
		super.onPause()
		// Writes the cookies held in memory to storage, so they are kept if the process ends while
		// the screen is in the background.
		CookieManager.getInstance().flush()
	}

	private fun getTitle(page: String?): String {
		// A missing or unknown page key gives an empty title.
		return when (page) {
			"legal_notices" -> getString(R.string.settingsInformationLegalMentions_navBar)
			"data_policy" -> getString(R.string.settingsInformationDataPolicy_navBar)
			"cookies_policy" -> getString(R.string.settingsInformationCookiesPolicy_navBar)
			"cgu" -> getString(R.string.settingsInformationCGU_navBar)
			"cgv" -> getString(R.string.settingsInformationCGV_navBar)
			"pppvp" -> getString(R.string.settingsInformationDataPolicy_webView)
			"charlotte_process" -> getString(R.string.app_name)
			"charlotte_faq" -> getString(R.string.charlotte_faqTitle)
			else -> ""
		}
	}

	private fun checkCookiesAndLoad() {
		val url = intent.getStringExtra("url")
		val username = userManager.login?.loginToken
		// The login token is read before the branch, but this cookie is used only when a login
		// exists.
		val cookie = String.format("%s=%s", "loginToken", username)
		// A URL without a host gives an empty domain here.
		val domain: String = getHostFromUrl(url) ?: ""

		// With SSO and a login, the page waits for the token cookie; without a login, it loads
		// with no cookies. Without SSO, partners get their extra cookies, and every other page
		// loads at once.
		if (hasSSOCookie) {
			if (this.userManager.login != null) {
				addCookie(cookie, domain)
			} else {
				loadWebview()
			}
		} else {
			if (isPartner()) {
				addCookiesForPartners(domain)
			} else {
				loadWebview()
			}
		}
	}

	private fun isPartner(): Boolean {
		return extraCookies.isNotEmpty()
	}

	private fun loadPage() {
		if (callbackCookieSSO && callbackCookieWebView1) {
			loadWebview()
		}
	}

	private fun loadWebview() {
		binding.webViewWebView.apply {
			settings.javaScriptEnabled = true
			val pageUrl = intent.getStringExtra("url")
			// The intent must carry the "url" extra, because the !! throws when it is missing.
			loadUrl(Backend.url(pageUrl!!))
		}
	}

	// Returns the cookie domain of the url: ".domain.tld", or ".host" when the host has a single label
	private fun getHostFromUrl(url: String?): String? {
		var host: String? = Uri.parse(url).host
		host?.let {
			val parts = it.split(".")
			if (parts.size >= 2) {
				return String.format(".%s.%s", parts[parts.size - 2], parts[parts.size - 1])
			}
			host = String.format(".%s", it)
		}

		return host
	}

	inner class MisafenWebviewClient : WebViewClient() {
		override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
			super.onPageStarted(view, url, favicon)
		}

		@Deprecated("Deprecated in Java")
		override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
			if (hasSSOCookie) {
				// A link to the main web site closes this screen
				val host = Uri.parse("https://www.news-site.example").host
				// Returning true with finish() closes the screen instead of loading the link;
				// returning false lets the WebView load any other link itself.
				if (host != null && host == Uri.parse(url).host) {
					this@WebViewActivity.finish()
					return true
				}
				return false
			} else {
				var handled = false
				// A PDF link is first offered to another app, with NO_HISTORY so that viewer
				// leaves no entry in the back stack.
				if (url.endsWith(".pdf", ignoreCase = true)) {
					try {
						val intent = Intent(Intent.ACTION_VIEW)
						intent.setDataAndType(Uri.parse(url), "application/pdf")
						intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
						view.context?.startActivity(intent)
						handled = true
					} catch (e: java.lang.Exception) {
						view.loadUrl(googlePDFBaseUrl + Uri.encode(url))
						handled = true
					}
				}
				return handled
			}
		}

		override fun onPageFinished(view: WebView?, url: String?) {
			super.onPageFinished(view, url)
		}

		override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
			super.onReceivedError(view, request, error)
		}
	}

	override fun setLoadingState(isLoading: Boolean) {
	}

	private fun commonCookieManagerLogic(funcCookies: () -> Unit, isAcceptThirdParty: Boolean = false) {
		binding.webViewWebView.clearCache(true)
		val cookieManager = CookieManager.getInstance()
		if (isAcceptThirdParty) {
			cookieManager.setAcceptThirdPartyCookies(binding.webViewWebView, true)
		}
		cookieManager.setAcceptCookie(true)
		cookieManager.acceptCookie()

		// New cookies are set only in the callback of the removal, so the removal, which runs
		// asynchronously, cannot wipe them.
		cookieManager.removeAllCookies {
			funcCookies()
		}
	}
	private fun addCookie(cookie: String, domain: String) {
		commonCookieManagerLogic({
			val cookieManager = CookieManager.getInstance()
			cookieManager.setCookie(domain, cookie) {
				callbackCookieSSO = true
				loadPage()
			}
			// Both cookies are set on the same domain; each callback records its own flag and
			// tries to load.
			cookieManager.setCookie(domain, "webview=1") {
				callbackCookieWebView1 = true
				loadPage()
			}
		})
	}

	private fun addCookiesForPartners(domain: String) {
		commonCookieManagerLogic({
			val cookieManager = CookieManager.getInstance()
			extraCookies.forEachIndexed { i, it ->
				cookieManager.setCookie(domain, it) {
					// Each cookie is also set on two fixed hosts once its own cookie on the page
					// domain has been stored.
					cookieManager.setCookie("ssov3-stage.news-site.example", extraCookies[i])
					cookieManager.setCookie("login-stage.publisher.example", extraCookies[i])
					// Only the callback for the last cookie in the list flushes the store and
					// starts loading the page.
					if (i == extraCookies.size - 1) {
						cookieManager.flush()
						loadWebview()
					}
				}
			}
		})
	}
}

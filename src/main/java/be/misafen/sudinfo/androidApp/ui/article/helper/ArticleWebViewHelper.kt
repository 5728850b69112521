package be.misafen.sudinfo.androidApp.ui.article.helper

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity

import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.ads.wallytag.WallyTag
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.logic.analytics.CxenseManager
import be.misafen.sudinfo.androidApp.utils.IntentUtils
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab

// The article body is shown in a web view: this file builds the page around the body and handles
// the links the reader taps in it.

private const val ULTIMEDIA_HOST = "www.ultimedia.com"

/** Marks the iframes of the Ultimedia (Digiteka) video player in an article body. */
private val ultimediaIframeSrc = Regex("src=\"(https://$ULTIMEDIA_HOST/[^\"]*)\"")

/**
 * Script run first in the article page: the user's consent is given in the app, so the consent
 * notice is not shown again inside the page.
 */
fun giveMeJsDidomi(): String =
    "window.didomiConfig = { notice: { enable: false }, preferences: { enable: false } };"

/**
 * The whole HTML page of an article body: the Didomi script, the styles, the data the page's
 * script reads (user status, Cxense segments, ad slots) and the body itself. A preview shows the
 * body faded under the paywall; a restricted body is the part a user without access may read.
 */
fun getWebViewBodyHTML(
    article: Article,
    context: Context,
    jsDidomi: String,
    title: String,
    body: String,
    isPreview: Boolean,
    isRestricted: Boolean,
    activity: FragmentActivity,
    cxenseManager: CxenseManager,
    devFlagsManager: DevFlagsManager,
    wallyTags: Pair<String, List<WallyTag?>>?,
    userStatus: String,
): String {
    // The Digiteka helper only reads the body for its video zone (debug log); the body comes back as given.
    val checkedBody = DigitekaHelper.addConsentCookie(activity, article.url, title, body)
    val textZoom = context.resources.configuration.fontScale
    val stage = devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)
    val segments = cxenseManager.giveMeSegmentForUltimedia()
    val bodyClasses = buildList {
        add("article")
        if (isPreview) add("preview")
        if (isRestricted) add("restricted")
    }.joinToString(" ")
    return buildString {
        append("<!doctype html><html><head>")
        append("<meta charset=\"utf-8\">")
        append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
        append("<title>").append(TextUtils.htmlEncode(title)).append("</title>")
        append("<script>").append(jsDidomi).append("</script>")
        append("<style>")
        append("body{margin:0;padding:0 15px;font-family:sans-serif;font-size:${(16 * textZoom).toInt()}px;line-height:1.5;color:#1d1d1b;}")
        append("img,iframe,video{max-width:100%;}")
        append("body.preview{max-height:400px;overflow:hidden;}")
        append(".ad-slot{margin:15px 0;text-align:center;}")
        append("</style>")
        append("<script>window.appData={")
        append("userStatus:\"").append(jsEscape(userStatus)).append("\",")
        append("cxSegments:\"").append(jsEscape(segments)).append("\",")
        append("stage:").append(stage).append(",")
        append("articleUrl:\"").append(jsEscape(article.url)).append("\"")
        append("};</script>")
        append("</head><body class=\"").append(bodyClasses).append("\">")
        append(checkedBody)
        if (!isPreview) append(adSlots(wallyTags))
        append("</body></html>")
    }
}

/** One slot per infeed ad of the article, filled by the page's script from the tag's unit and targets. */
private fun adSlots(wallyTags: Pair<String, List<WallyTag?>>?): String {
    if (wallyTags == null) return ""
    val (advertisingId, tags) = wallyTags
    return tags.mapIndexedNotNull { index, tag ->
        val unitId = tag?.google?.unitId ?: return@mapIndexedNotNull null
        val targets = tag.google.targets.entries.joinToString(",") { (key, value) ->
            "\"${jsEscape(key)}\":\"${jsEscape(value.toString())}\""
        }
        "<div class=\"ad-slot\" id=\"detail_infeed_${index + 1}\" data-unit-id=\"${TextUtils.htmlEncode(unitId)}\"" +
            " data-advertising-id=\"${TextUtils.htmlEncode(advertisingId)}\"" +
            " data-targets='${TextUtils.htmlEncode("{$targets}")}'></div>"
    }.joinToString("")
}

private fun jsEscape(value: String): String =
    value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("<", "\\u003c")

/**
 * The body with its Ultimedia players set up for the Smart ad player: each player's address gets
 * the ad template and the user's Cxense segments. Null when there is no body or no Ultimedia player
 * in it, so the caller shows the body as it is.
 */
fun getBodyWithDigiteka(
    article: Article,
    originalBody: String?,
    templateURL: String,
    activity: FragmentActivity,
    segments: String,
): String? {
    if (originalBody.isNullOrEmpty() || !ultimediaIframeSrc.containsMatchIn(originalBody)) return null
    val body = DigitekaHelper.addConsentCookie(activity, article.url, article.title, originalBody)
    return ultimediaIframeSrc.replace(body) { match ->
        val src = match.groupValues[1]
        val separator = if (src.contains('?')) "&" else "?"
        val template = Uri.encode(templateURL)
        val cxSegments = if (segments.isNotEmpty()) "&CxSegments=${Uri.encode(segments)}" else ""
        "src=\"$src${separator}template=$template$cxSegments\""
    }
}

/** Settings of the web view that shows an article body. */
@SuppressLint("SetJavaScriptEnabled")
fun setWebViewSettings(webView: WebView) {
    with(webView.settings) {
        javaScriptEnabled = true
        domStorageEnabled = true
        loadWithOverviewMode = true
        useWideViewPort = false
        mediaPlaybackRequiresUserGesture = false
        cacheMode = WebSettings.LOAD_DEFAULT
    }
    webView.isVerticalScrollBarEnabled = false
    webView.isHorizontalScrollBarEnabled = false
}

/**
 * Opens a link tapped in an article that is not an article of the app: web pages open in the
 * app's web view screen. Always true, as the article's own web view must not follow the link.
 */
fun Uri.handleUrlLoading(activity: FragmentActivity, context: Context): Boolean {
    val url = toString()
    activity.startActivity(openWVCustomTab(url = url, page = host ?: "", context = context))
    return true
}

/**
 * Whether the link under the last touch leads to a page of the site the web view shows (an
 * article), rather than to an ad.
 */
fun WebView.isArticleUrl(): Boolean {
    val target = hitTestResult.extra ?: return false
    val pageHost = url?.let { Uri.parse(it).host } ?: return false
    return Uri.parse(target).host == pageHost
}

/** Opens the ad link under the last touch in the browser. */
fun WebView.handleAdOpening(context: Context) {
    val fallback = hitTestResult.extra
    val handler = Handler(Looper.getMainLooper()) { message ->
        val url = message.data.getString("url") ?: fallback
        if (!url.isNullOrEmpty()) IntentUtils.openWebUrl(context, url)
        true
    }
    requestFocusNodeHref(handler.obtainMessage())
}

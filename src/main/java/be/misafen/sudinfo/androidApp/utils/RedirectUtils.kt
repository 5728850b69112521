/*
 * Builds, but does not start, an intent for WebViewActivity carrying the URL, page, SSO-cookie
 * flag and extra cookies.
 */
package be.misafen.sudinfo.androidApp.utils

import android.content.Context
import android.content.Intent
import be.misafen.sudinfo.androidApp.ui.settings.information.WebViewActivity

fun openWVCustomTab(
    url: String,
    page: String,
    context: Context,
    hasSSOCookie: Boolean = false,
    extraCookies: List<String> = emptyList(),
): Intent {
    return WebViewActivity.newInstance(context).apply {
        putExtra("url", url)
        putExtra("page", page)
        putExtra("extra.has_sso_cookie", hasSSOCookie)
        // The list is copied into an ArrayList because putStringArrayListExtra only accepts that
        // type.
        putStringArrayListExtra("extra.extraCookies", ArrayList(extraCookies))
    }
}

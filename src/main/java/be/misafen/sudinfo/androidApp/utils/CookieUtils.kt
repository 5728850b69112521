/*
 * Reads a single cookie value from the WebView CookieManager for a site by matching part of the
 * cookie's name.
 */
package be.misafen.sudinfo.androidApp.utils

import android.webkit.CookieManager

class CookieUtils {

    companion object {
        fun getCookie(siteName: String?, nameFragment: String?): String? {
            CookieManager.getInstance().getCookie(siteName)?.let { cookies ->
                var result: String? = null
                // Each "name=value" pair is tested as a whole, so the fragment can also match text
                // in the value. When several pairs match, the last one wins.
                cookies.split(";".toRegex()).toTypedArray().forEach { cookie ->
                    if (cookie.contains(nameFragment!!)) {
                        // Splitting with a limit of 2 keeps any '=' inside the value, so "a=b=c"
                        // yields "b=c".
                        val parts = cookie.split("=".toRegex(), 2).toTypedArray()
                        if (parts.size > 1) result = parts[1]
                    }
                }
                return result
            }
            return null
        }
    }
}

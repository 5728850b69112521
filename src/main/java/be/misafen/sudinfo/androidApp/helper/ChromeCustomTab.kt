/*
 * Opens a URL in a Custom Tab whose toolbar, secondary toolbar, navigation bar and navigation bar
 * divider all take the facet_blue color. The colors are set as the default color scheme, so no
 * separate light or dark scheme is supplied.
 */
package be.misafen.sudinfo.androidApp.helper

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import be.misafen.sudinfo.R

fun openChromeCustomTab(context: Context, url: String) {
    val intentBuilder = CustomTabsIntent.Builder()
    val params = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(ContextCompat.getColor(context, R.color.facet_blue))
        .setNavigationBarColor(ContextCompat.getColor(context, R.color.facet_blue))
        .setNavigationBarDividerColor(ContextCompat.getColor(context, R.color.facet_blue))
        .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.facet_blue))
        .build()
    intentBuilder.setDefaultColorSchemeParams(params)
    val customTabsIntent = intentBuilder.build()
    // Uri.parse does no validation, so a malformed url is handed to the browser unchanged.
    customTabsIntent.launchUrl(context, Uri.parse(url))
}

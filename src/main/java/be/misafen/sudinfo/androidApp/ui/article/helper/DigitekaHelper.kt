package be.misafen.sudinfo.androidApp.ui.article.helper

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import be.misafen.library.core.logger.Logger
import be.misafen.sudinfo.androidApp.utils.CookieUtils
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

class DigitekaHelper {
    companion object {
        private const val DEBUG_ENABLED = false

        /**
         * For printing debug logs
         *
         * @param content
         */
        private fun log(content: String) {
            if (DEBUG_ENABLED) {
                Logger.d(content)
            }
        }

        /**
         * Method that scans the body of the article to find the Digiteka zone in the iframe src URL
         *
         * @param body the body to scan
         * @return the Digiteka zone, or null if none is found
         */
        private fun extractDigitekaZoneFromBody(body: String?): String? {
            // Null and empty bodies return null before the pattern is compiled.
            if (body == null || StringUtils.isEmpty(body)) return null
            try {
                val pat =
                    Pattern.compile("(src=\")(https://www\\.ultimedia\\.com)(.*/)(zone/\\d+)([^\"?]*)([^\"]*)")
                val mat = pat.matcher(body)
                return if (mat.find()) {
                    mat.group(4)
                } else {
                    null
                }
            } catch (exc: Exception) {
                // Any matching failure ends here and yields null, as if no zone were found.
                Logger.e("")
            }
            return null
        }

        /**
         * Method that scans the body of the article for a Digiteka zone and, if found, logs the consent cookie of the web view url
         *
         * @param body the body to scan
         * @return the body, unchanged
         */
        fun addConsentCookie(activity: FragmentActivity?, webViewUrl: String?, title: String, body: String): String {
            val digitekaZone: String? = extractDigitekaZoneFromBody(body)
            if (!TextUtils.isEmpty(digitekaZone)) {
                log("Digiteka video found for: $title")
                log("Found Digiteka zone in the body: $digitekaZone")
                // Runs only with a non-null activity, in its lifecycle scope, so the work is
                // cancelled once that activity is destroyed.
                activity?.lifecycleScope?.launch {
                    log("New Digiteka zone: zone/49")

                    // With a euconsent-v2 cookie for webViewUrl this becomes "gdprconsentstring/"
                    // plus its value; without one it stays empty.
                    val consent = if (CookieUtils.getCookie(webViewUrl, "euconsent-v2") != null) {
                        "gdprconsentstring/" + CookieUtils.getCookie(webViewUrl, "euconsent-v2")
                    } else {
                        ""
                    }
                    log("Cookie consent: $consent")
                }
            } else {
                log("Digiteka video NOT found for: $title")
            }
            // The body is always returned as given; the zone and cookie lookups only feed debug
            // logs.
            return body
        }
    }
}

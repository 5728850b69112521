// Stand-in for Google Mobile Ads (its API is not served by the registry): why an ad did not load.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    internal companion object {
        const val DOMAIN = "com.google.android.gms.ads"

        /** The only answer here: no ad server is reachable, so no ad is ever served. */
        fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN)
    }
}

// Stand-in for Google Mobile Ads (its API is not served by the registry): an ad error with code and message.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}

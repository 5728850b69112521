// Stand-in for Google Mobile Ads (its API is not served by the registry): an Ad Manager request and its targeting.
package com.google.android.gms.ads.admanager

import android.os.Bundle
import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest private constructor(
    customTargeting: Map<String, String>,
    networkExtras: Map<Class<*>, Bundle>,
) : AdRequest(customTargeting, networkExtras) {

    class Builder {
        private val customTargeting = LinkedHashMap<String, String>()
        private val networkExtras = LinkedHashMap<Class<*>, Bundle>()

        fun addCustomTargeting(key: String, value: String): Builder = apply { customTargeting[key] = value }

        /** Extras given twice for the same adapter class are merged, later keys winning. */
        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle): Builder = apply {
            networkExtras.getOrPut(adapterClass) { Bundle() }.putAll(extras)
        }

        fun build(): AdManagerAdRequest = AdManagerAdRequest(customTargeting, networkExtras)
    }
}

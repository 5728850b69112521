// Stand-in for Google Mobile Ads (its API is not served by the registry): the targeting sent with an ad request.
package com.google.android.gms.ads

import android.os.Bundle

open class AdRequest protected constructor(
    customTargeting: Map<String, String>,
    networkExtras: Map<Class<*>, Bundle>,
) {
    /** Key/value targeting, in the order added. */
    val customTargeting: Map<String, String> = LinkedHashMap(customTargeting)

    private val networkExtras: Map<Class<*>, Bundle> = LinkedHashMap(networkExtras)

    /** The extras bundle given for an adapter class, or null. */
    fun getNetworkExtrasBundle(adapterClass: Class<*>): Bundle? = networkExtras[adapterClass]?.let { Bundle(it) }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

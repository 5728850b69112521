// Stand-in for Google Mobile Ads (its API is not served by the registry): the result of MobileAds.initialize.
package com.google.android.gms.ads.initialization

/** No mediation adapters are present. */
class InitializationStatus {
    val adapterStatusMap: Map<String, Any> = emptyMap()
}

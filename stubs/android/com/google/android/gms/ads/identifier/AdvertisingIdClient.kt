// Stand-in for play-services-ads-identifier (needs Play services): this device has no advertising id.
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {

    /** The answer of a device whose user opted out of ad personalisation: the all-zero id. */
    class Info(val id: String?)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = Info("00000000-0000-0000-0000-000000000000")
}

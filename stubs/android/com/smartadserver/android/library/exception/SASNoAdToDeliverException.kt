// Stand-in for the Smart AdServer (Equativ) display SDK (not served by the registry): the failure of every ad request here.
package com.smartadserver.android.library.exception

/** No ad server is reachable, so there is never an ad to deliver. */
class SASNoAdToDeliverException(message: String) : Exception(message)

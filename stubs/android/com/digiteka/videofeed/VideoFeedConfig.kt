// Stand-in for the Digiteka video feed SDK (not served by the registry): the feed's settings.
package com.digiteka.videofeed

import android.net.Uri

object VideoFeedConfig {
    /** Asked for each link the feed would open; true = the app handled it. */
    @JvmStatic
    var shouldOverrideUrlLoading: ((Uri) -> Boolean)? = null
}

// Stand-in for the Smart AdServer (Equativ) display SDK (not served by the registry): a delivered native ad's assets; none is ever delivered.
package com.smartadserver.android.library.model

import android.view.View

abstract class SASNativeAdElement {
    abstract val title: String?
    abstract val sponsored: String?
    abstract val clickUrl: String?
    abstract val icon: ImageElement?
    abstract val coverImage: ImageElement?

    /** The video / rich media part, when the ad has one. */
    abstract val mediaElement: Any?

    /** Makes the view report impressions and clicks of this ad. */
    abstract fun registerView(view: View)

    class ImageElement(val url: String)
}

// Stand-in for the Smart AdServer (Equativ) display SDK (not served by the registry): the "ad choices" badge of a native ad.
package com.smartadserver.android.library.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.smartadserver.android.library.model.SASNativeAdElement

class SASAdChoicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var nativeAdElement: SASNativeAdElement? = null
        private set

    fun setNativeAdElement(element: SASNativeAdElement?) {
        nativeAdElement = element
    }
}

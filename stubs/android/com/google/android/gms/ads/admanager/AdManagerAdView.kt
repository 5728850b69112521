// Stand-in for Google Mobile Ads (its API is not served by the registry): the Ad Manager banner view; it never gets an ad.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.ads.BaseAdView

class AdManagerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseAdView(context, attrs)

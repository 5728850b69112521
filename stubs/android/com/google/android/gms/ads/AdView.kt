// Stand-in for Google Mobile Ads (its API is not served by the registry): the banner view; it never gets an ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseAdView(context, attrs)

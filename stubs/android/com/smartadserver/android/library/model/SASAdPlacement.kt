// Stand-in for the Smart AdServer (Equativ) display SDK (not served by the registry): where an ad would be shown.
package com.smartadserver.android.library.model

class SASAdPlacement(
    val siteId: Long,
    val pageId: String,
    val formatId: Long,
    val keywordTargeting: String?,
) {
    override fun toString(): String = "SASAdPlacement(site=$siteId, page=$pageId, format=$formatId, target=$keywordTargeting)"
}

package be.misafen.library.editorial.marketing

import kotlinx.serialization.Serializable

/** A marketing placement of the configuration (e.g. "paywall") and the offer version it shows. */
@Serializable
data class MarketingPlacement(
    val name: String = "",
    val offerVersion: String? = null,
)

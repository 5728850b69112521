package be.misafen.library.editorial.ads.wallytag

import kotlinx.serialization.Serializable

/**
 * The ad-server settings of one placement: the Google Ad Manager unit and targeting, and the
 * Smart AdServer site, page and format.
 */
@Serializable
data class WallyTag(
    val google: Google = Google(),
    val smart: Smart = Smart(),
) {
    @Serializable
    data class Google(
        val unitId: String? = null,
        val targets: Map<String, String> = emptyMap(),
    )

    @Serializable
    data class Smart(
        val siteId: Long = 0,
        val pageId: String = "",
        val formatId: Long = 0,
    )
}

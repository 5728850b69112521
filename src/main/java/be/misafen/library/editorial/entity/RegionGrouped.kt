package be.misafen.library.editorial.entity

/** The regions of one edition, in the order the back end gives them. */
data class RegionGrouped(
    val edition: String,
    val regions: List<Region>,
)

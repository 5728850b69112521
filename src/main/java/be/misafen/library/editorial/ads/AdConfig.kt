package be.misafen.library.editorial.ads

/** The ad placements of the app, by name (e.g. "detail_infeed" or a widget's name). */
class AdConfig(val ads: Map<String, Ad>) {
    /** The placements inserted into section feeds. */
    internal val sectionAds: List<Ad>
        get() = ads.values.filter { it.page == SECTION_PAGE && it.positionIndex != null }.sortedBy { it.positionIndex }

    companion object {
        const val SECTION_PAGE = "section"
    }
}

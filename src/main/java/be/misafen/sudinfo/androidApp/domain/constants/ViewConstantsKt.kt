@file:JvmName("ViewConstantsKt")

package be.misafen.sudinfo.androidApp.domain.constants

/**
 * Const to know the path value of a link.
 */
const val HTTP = "http"
const val HTTPS = "https"

/**
 * Const to know the specific facet to display based on the id facet.
 */
const val FACET_REGIONS_ID = "regions"
/**
 * This has the same value as FACET_REGIONS_ID and SECTION_REGIONS_ID, but facets and sections keep
 * separate constants so they can differ.
 */
const val FACET_SUDINFO_ID = "sudinfo"

/**
 * Const to know the specific section to display based on the id section.
 */
const val SECTION_REGIONS_ID = "regions"
const val SECTION_SPORTS_ID = "sports"

/**
 * Prefix CDN URL.
 */
const val i_cn = "https://i-cdn"

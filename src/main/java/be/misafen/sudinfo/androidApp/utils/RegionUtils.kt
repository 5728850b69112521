package be.misafen.sudinfo.androidApp.utils

import android.content.Context
import android.content.res.Resources
import be.misafen.library.editorial.entity.Region
import be.misafen.library.editorial.entity.RegionGrouped
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionFragment

/**
 * Provides utilities for Regions
 */
object RegionUtils {

    /**
     * Transform a list of RegionGrouped objects to a list of String (header name) and list of Region objects.
     *
     * @param regionsGrouped A list of region groups
     * @return A list of String (image header name) and list of Region objects
     */
    fun flattenRegionsGrouped(regionsGrouped: List<RegionGrouped>): List<Any> {
        // Get all Region objects from all the group of provinces
        val allRegions = regionsGrouped.flatMap {
            // Regions from every group are merged into one list, in group order.
            it.regions
        }

        // Then group them by their header name
        val groupedRegions = allRegions.groupBy {
            // groupBy keeps keys in first-seen order, so a header appears where its first region
            // was met, even if its regions are spread across groups.
            it.imageHeaderName
        }

        // Add each header name and the list of Region to a list
        return groupedRegions.flatMap {
            // Each header name is followed by its regions. For example, header A with r1 and r2
            // and header B with r3 give [A, r1, r2, B, r3].
            listOf(it.key) + it.value
        }
    }

    /**
     * Transform a list of String (header name) and list of Region objects into a list of Item objects.
     *
     * @param items List of String (header name) and list of Region objects
     */
    fun transformListForAdapter(context: Context, resources: Resources, items: List<Any>): List<RegionSelectionFragment.Item> {
        // Items must be only Strings and Regions, as produced by flattenRegionsGrouped; any other
        // element throws.
        return items.map { region ->
            when (region) {
                is String -> RegionSelectionFragment.Item.Header(
                    ResourcesUtils.getDrawableByIdentifier(
                        resources,
                        region,
                        context.packageName
                    )
                )
                is Region -> RegionSelectionFragment.Item.RegionEntry(region)
                else -> throw Exception("Unexpected type")
            }
        }
    }

    /**
     * Suffix the base region header name to match the theme variations
     */
    fun suffixRegionHeaderName(imageHeaderName: String): String = "${imageHeaderName}_light"
}

/*
 * Answers region and section questions from the editorial configuration and keeps the user's picks
 * in SharedPreferences: region ids under "region." plus the extRef, sections as JSON under
 * "section." plus the extRef. A null extRef is stored under the regions-front key, so the main
 * choice and that tab share one entry. Stored ids are resolved through the configuration on each
 * read, so an id it cannot resolve is treated as unset.
 */
package be.misafen.library.editorial

import android.content.Context
import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.entity.Region
import be.misafen.library.editorial.entity.RegionGrouped
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.utils.EditorialJson

/**
 * [RegionsManager] over the editorial configuration; the user's choices live in the
 * SharedPreferences "editorial_regions" (region ids, sections as JSON).
 */
internal class RegionsManagerImpl(
    context: Context,
    private val config: EditorialConfig,
) : RegionsManager {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun getRegions(): List<Region> =
        config.regionsPref[EditorialConfig.KEY_REGIONS_FRONT].orEmpty()

    override fun getRegionsGrouped(): List<RegionGrouped> = getRegionsGrouped(null)

    /**
     * groupBy keeps editions in the order they first appear, and each group keeps its regions'
     * order.
     */
    override fun getRegionsGrouped(extRef: String?): List<RegionGrouped> =
        (extRef?.let { config.regionsPref[it] } ?: getRegions())
            .groupBy { it.edition }.map { (edition, regions) -> RegionGrouped(edition, regions) }

    /**
     * Falls back through the region of the default id, the first main-list region and the first
     * configured region, then builds a region with an empty name, so it never returns null.
     */
    override fun getDefaultRegion(): Region =
        config.region(config.defaultRegionId) ?: getRegions().firstOrNull() ?: config.regions.firstOrNull()
            ?: Region(id = config.defaultRegionId, name = "")

    override fun getRegion(extRef: String?): Region? {
        if (extRef == null) return getPreferredRegion(null)
        // A fixed region id the configuration cannot resolve gives null rather than falling
        // through to the preferred region.
        config.singleRegions[extRef]?.let { return config.region(it) }
        if (config.prefs.containsKey(extRef)) return getPreferredRegion(extRef)
        return null
    }

    override fun getPreferredRegion(extRef: String?): Region? {
        val key = prefKey(extRef)
        prefs.getString(REGION_PREFIX + key, null)?.let { id -> config.region(id)?.let { return it } }
        // Only other extRefs fall back to the main choice, and only when they have no list of
        // their own or their list holds it; a main pick missing from that list gives null.
        if (key == EditorialConfig.KEY_REGIONS_FRONT) return null
        // A front with its own choice (e.g. regional sports) starts from the main choice when it
        // is one of its regions.
        val main = getPreferredRegion(null) ?: return null
        val choices = config.regionsPref[key]
        return main.takeIf { choices == null || choices.any { it.id == main.id } }
    }

    override fun setPreferredRegion(region: Region, extRef: String?) {
        prefs.edit().putString(REGION_PREFIX + prefKey(extRef), region.id).apply()
    }

    override fun getSection(extRef: String): Section {
        config.sections[extRef]?.let { return it }
        config.regionSections[extRef]?.let { byRegion ->
            val region = getPreferredRegion(null) ?: getDefaultRegion()
            (byRegion[region.id] ?: byRegion[config.defaultRegionId])?.let { return it }
        }
        return Section(id = extRef, name = extRef)
    }

    override fun getPreferredSection(extRef: String): Section? =
        prefs.getString(SECTION_PREFIX + extRef, null)?.let { json ->
            runCatching { EditorialJson.decodeFromString(Section.serializer(), json) }.getOrNull()
        }

    override fun setPreferredSection(section: Section, extRef: String) {
        prefs.edit().putString(SECTION_PREFIX + extRef, EditorialJson.encodeToString(Section.serializer(), section)).apply()
    }

    override fun clearAllPreferences() {
        prefs.edit().clear().apply()
    }

    private fun prefKey(extRef: String?) = extRef ?: EditorialConfig.KEY_REGIONS_FRONT

    private companion object {
        const val PREFS_NAME = "editorial_regions"
        const val REGION_PREFIX = "region."
        const val SECTION_PREFIX = "section."
    }
}

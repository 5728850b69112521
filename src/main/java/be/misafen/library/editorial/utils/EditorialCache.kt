package be.misafen.library.editorial.utils

import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.Video
import java.util.concurrent.ConcurrentHashMap

/**
 * The in-memory cache of editorial answers (cleared when the back end changes, e.g. on the stage
 * switch): sections of a region by region id, video lists by section id, section pages by
 * "sectionId#page" (and the section of an article by "article:id#max").
 */
class EditorialCache {
    val sectionsList: MutableMap<String, List<Section>> = ConcurrentHashMap()
    val widgetsList: MutableMap<String, List<Video>> = ConcurrentHashMap()
    val sectionDetails: MutableMap<String, SectionDetails> = ConcurrentHashMap()
}

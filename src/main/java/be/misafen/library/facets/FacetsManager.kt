package be.misafen.library.facets

import android.content.Context

import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.core.logger.Logger
import be.misafen.library.core.network.RemoteDocument
import be.misafen.library.facets.dev.DevFlag
import be.misafen.library.facets.entity.Facet

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import java.util.concurrent.ConcurrentHashMap

/**
 * The facets (the app's home screens) and their tabs, as the back end configures them. The list
 * read last is kept, so the app starts on it and gets the back end's changes from the next launch;
 * the first launch waits for the back end. With [DevFlag.STAGE_FACETS] on they come from the stage
 * back end.
 */
class FacetsManager(context: Context, private val devFlagsManager: DevFlagsManager) {

    private val document = RemoteDocument(context, PREFERENCES_NAME)
    private val loaded = ConcurrentHashMap<String, List<Facet>>()

    /** The facets in their display order (empty when the back end never answered). */
    val facets: List<Facet>
        @JvmName("facetsList") get() = getFacets()

    fun getFacets(): List<Facet> {
        val url = facetsUrl()
        return loaded[url] ?: (document.load(url, ::isValid)?.let(::parse) ?: emptyList()).also {
            if (it.isNotEmpty()) loaded[url] = it
        }
    }

    private var selectedFacet: Facet? = null

    /**
     * The facet on screen: the one set last, or the first facet until one is set. Throws
     * NoSuchElementException when there are no facets.
     */
    var currentFacet: Facet
        @JvmName("currentFacetValue") get() = getCurrentFacet()
        set(value) {
            selectedFacet = value
        }

    fun getCurrentFacet(): Facet =
        selectedFacet?.let { selected -> getFacets().firstOrNull { it == selected } ?: selected } ?: getFacets().first()

    private fun facetsUrl(): String {
        val host = if (devFlagsManager.isEnabled(DevFlag.STAGE_FACETS)) STAGE_HOST else HOST
        return "$host$FACETS_PATH"
    }

    private fun isValid(text: String) = !parse(text).isNullOrEmpty()

    private fun parse(text: String): List<Facet>? =
        runCatching { json.decodeFromString(ListSerializer(Facet.serializer()), text) }
            .onFailure { Logger.e("Unreadable facets", it) }
            .getOrNull()

    private companion object {
        const val PREFERENCES_NAME = "library_facets"
        const val HOST = "https://www.sudinfo.be"
        const val STAGE_HOST = "https://www.stage.sudinfo.be"
        const val FACETS_PATH = "/app/config/facets.json"
        val json = Json { ignoreUnknownKeys = true }
    }
}

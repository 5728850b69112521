package be.misafen.library.editorial.rest.dpi

import be.misafen.library.core.network.Http
import be.misafen.library.editorial.utils.EditorialJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The editorial (DPI) back end: JSON over HTTP on the news site, production or stage as the
 * [stage] switch says. Calls go through [Http], so every address passes `Backend.url`.
 */
internal class EditorialDPIApi(private val stage: () -> Boolean) {

    val baseUrl: String
        get() = if (stage()) STAGE_HOST else PROD_HOST

    /**
     * The origin to ask for an article known by an address: the editorial host for the news
     * site's own addresses, the address's own origin for another site (e.g. the light offer's).
     */
    fun originOf(url: String?): String {
        val parsed = url?.toHttpUrlOrNull() ?: return baseUrl
        if (parsed.host in EDITORIAL_HOSTS) return baseUrl
        val port = if (parsed.port != HttpUrl.defaultPort(parsed.scheme)) ":${parsed.port}" else ""
        return "${parsed.scheme}://${parsed.host}$port"
    }

    fun url(segments: List<String>, query: Map<String, Any?> = emptyMap(), origin: String = baseUrl): String {
        val builder = origin.toHttpUrl().newBuilder()
        segments.forEach { builder.addPathSegment(it) }
        query.forEach { (key, value) -> if (value != null) builder.addQueryParameter(key, value.toString()) }
        return builder.build().toString()
    }

    /** GETs [url] off the main thread and reads the answer with [deserializer]. */
    suspend fun <T> get(deserializer: DeserializationStrategy<T>, url: String): T = withContext(Dispatchers.IO) {
        EditorialJson.decodeFromString(deserializer, Http.get(url, ACCEPT_JSON))
    }

    companion object {
        const val PROD_HOST = "https://www.sudinfo.be"
        const val STAGE_HOST = "https://www.stage.sudinfo.be"
        private val EDITORIAL_HOSTS = setOf("www.sudinfo.be", "sudinfo.be", "www.stage.sudinfo.be")
        private val ACCEPT_JSON = mapOf("Accept" to "application/json")
    }
}

package be.misafen.library.urls

import android.content.Context

import be.misafen.library.core.network.RemoteDocument
import be.misafen.library.urls.entity.UrlsConfig

import com.google.gson.Gson

/**
 * Loads the URL configuration from the back end and keeps the last one received; until one was
 * ever received (or when it cannot be read) the pages of the main site are used.
 */
internal class UrlsRepository(context: Context) {

    private val document = RemoteDocument(context, PREFERENCES_NAME)
    private val gson = Gson()

    /** The first read of the process: waits for the network when nothing is stored yet, else refreshes the stored copy in the background. */
    private val firstLoad by lazy { document.load(CONFIG_URL, ::isValid) }

    /** The latest configuration received, or the main site's pages. */
    fun config(): UrlsConfig {
        firstLoad
        return document.cached(CONFIG_URL)?.let(::parse)?.takeIf { it.isComplete } ?: DEFAULT
    }

    private fun isValid(text: String) = parse(text)?.isComplete == true

    private fun parse(text: String): UrlsConfig? = runCatching { gson.fromJson(text, UrlsConfig::class.java) }.getOrNull()

    companion object {
        const val CONFIG_URL = "https://www.sudinfo.be/app/config/urls.json"
        private const val PREFERENCES_NAME = "library_urls"
        private const val SITE = "https://www.sudinfo.be"

        val DEFAULT = UrlsConfig(
            "$SITE/conditions-generales-de-vente",
            "$SITE/conditions-generales-d-utilisation",
            "$SITE/politique-de-protection-des-donnees",
            "$SITE/politique-cookies",
            "$SITE/mentions-legales",
            "$SITE/faq",
            "$SITE/mon-compte",
            "$SITE/newsletters"
        )
    }
}

package be.misafen.library.core.network

import android.content.Context

import be.misafen.library.core.logger.Logger

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A back-end document (a configuration the app needs before it can show anything, e.g. the facets)
 * kept in SharedPreferences under its URL. [load] answers the stored copy at once and refreshes it
 * in the background for the next reader; with no stored copy it waits for the network (at most
 * [FIRST_LOAD_TIMEOUT_SECONDS]).
 */
class RemoteDocument(context: Context, preferencesName: String) {

    private val preferences = context.applicationContext
        .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /** The stored copy of [url], or null when it was never fetched. */
    fun cached(url: String): String? = preferences.getString(url, null)

    /** Fetches [url] now (on the calling thread) and stores the answer when [isValid] accepts it. */
    fun fetch(url: String, isValid: (String) -> Boolean = { true }): String {
        val text = Http.get(url)
        require(isValid(text)) { "Unexpected document at $url" }
        preferences.edit().putString(url, text).apply()
        return text
    }

    /**
     * The stored copy of [url], refreshed in the background; or, when nothing is stored yet, the
     * network answer. Null when there is neither.
     */
    fun load(url: String, isValid: (String) -> Boolean = { true }): String? {
        val cached = cached(url)
        if (cached != null) {
            executor.execute { runCatching { fetch(url, isValid) }.onFailure { Logger.e("Refresh of $url failed", it) } }
            return cached
        }
        return runCatching {
            executor.submit<String> { fetch(url, isValid) }.get(FIRST_LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }.onFailure { Logger.e("Load of $url failed", it) }.getOrNull()
    }

    private companion object {
        const val FIRST_LOAD_TIMEOUT_SECONDS = 15L
        val executor: ExecutorService = Executors.newCachedThreadPool { task ->
            Thread(task, "RemoteDocument").apply { isDaemon = true }
        }
    }
}

package be.misafen.library.editorial.rest.dpi

import android.content.Context
import android.util.Log
import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.utils.EditorialJson
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The editorial configuration (GET /api/editorial/config). The last one received is kept in the
 * SharedPreferences "editorial_config": a start with a kept copy uses it at once and refreshes it
 * in the background for the next start; the first start waits for the back end (on a worker
 * thread). Without either, the configuration is empty.
 */
internal class EditorialConfigStore(
    context: Context,
    private val api: EditorialDPIApi,
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun load(): EditorialConfig {
        val kept = prefs.getString(KEY_CONFIG, null)?.let(::decode)
        if (kept != null) {
            worker.execute { runCatching { fetch() }.onFailure { Log.w(TAG, "Editorial config refresh failed", it) } }
            return kept
        }
        return runCatching { worker.submit<EditorialConfig> { fetch() }.get(TIMEOUT_SECONDS, TimeUnit.SECONDS) }
            .getOrElse {
                Log.e(TAG, "Editorial config unavailable", it)
                EditorialConfig()
            }
    }

    private fun fetch(): EditorialConfig {
        val json = api.fetch(api.url(listOf("api", "editorial", "config")))
        val config = EditorialJson.decodeFromString(EditorialConfig.serializer(), json)
        prefs.edit().putString(KEY_CONFIG, json).apply()
        return config
    }

    private fun decode(json: String): EditorialConfig? =
        runCatching { EditorialJson.decodeFromString(EditorialConfig.serializer(), json) }.getOrNull()

    private companion object {
        const val TAG = "EditorialConfig"
        const val PREFS_NAME = "editorial_config"
        const val KEY_CONFIG = "config"
        const val TIMEOUT_SECONDS = 20L
        val worker = Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "editorial-config").apply { isDaemon = true } }
    }
}

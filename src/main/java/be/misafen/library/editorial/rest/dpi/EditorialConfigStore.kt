package be.misafen.library.editorial.rest.dpi

import android.content.Context
import be.misafen.library.core.network.RemoteDocument
import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.utils.EditorialJson

/**
 * The editorial configuration (GET /api/editorial/config), kept on the device as a
 * [RemoteDocument]: a start with a kept copy uses it at once and refreshes it in the background
 * for the next start; the first start waits for the back end. Without either, it is empty.
 */
internal class EditorialConfigStore(context: Context, private val api: EditorialDPIApi) {

    private val document = RemoteDocument(context, PREFERENCES_NAME)

    fun load(): EditorialConfig {
        val text = document.load(api.url(listOf("api", "editorial", "config"))) { decode(it) != null }
        return text?.let(::decode) ?: EditorialConfig()
    }

    private fun decode(text: String): EditorialConfig? =
        runCatching { EditorialJson.decodeFromString(EditorialConfig.serializer(), text) }.getOrNull()

    private companion object {
        const val PREFERENCES_NAME = "editorial_config"
    }
}

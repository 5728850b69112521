package be.misafen.library.editorial.ads.wallytag

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.ads.AdPlacement
import be.misafen.library.editorial.rest.dpi.EditorialDPIApi
import java.util.concurrent.ConcurrentHashMap

/**
 * Asks the ad set-up of the back end (GET /api/ads/wallytag) for the ad-server settings of a
 * placement; answers are kept per placement, context, script type and set-up.
 */
class WallyTagManager internal constructor(
    private val api: EditorialDPIApi,
    private val stageAds: () -> Boolean,
) {
    private val tags = ConcurrentHashMap<String, WallyTag>()

    suspend fun loadTag(
        ad: AdPlacement,
        scriptType: WallyTagScriptType = WallyTagScriptType.DFP,
        cachePolicy: CachePolicy = CachePolicy.AUTO,
    ): WallyTag {
        val env = if (stageAds()) "stage" else "prod"
        val key = listOf(ad.page, ad.position, ad.context, scriptType.key, env).joinToString("|")
        if (cachePolicy != CachePolicy.IGNORE_CACHE) tags[key]?.let { return it }
        val url = api.url(
            listOf("api", "ads", "wallytag"),
            mapOf("page" to ad.page, "position" to ad.position, "context" to ad.context, "script" to scriptType.key, "env" to env),
        )
        return api.get(WallyTag.serializer(), url).also { tags[key] = it }
    }
}

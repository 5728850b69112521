package be.misafen.library.editorial.rest.dpi

import android.content.Context
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.RegionsManagerImpl
import be.misafen.library.editorial.ads.AdConfig
import be.misafen.library.editorial.ads.wallytag.WallyTagManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.marketing.MarketingManager
import be.misafen.library.editorial.utils.EditorialCache
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import java.util.concurrent.TimeUnit

/**
 * The editorial library over the DPI back end. Needs a `Context` and the `DevFlagsManager`
 * (stage switches) from the other modules.
 */
val editorialDPIModule = DI.Module("editorialDPI") {
    bind<EditorialDPIApi>() with singleton {
        val devFlags: DevFlagsManager = instance()
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
        EditorialDPIApi(client) { devFlags.isEnabled(DevFlag.STAGE_EDITORIAL) }
    }
    bind<EditorialCache>() with singleton { EditorialCache() }
    bind<EditorialConfig>() with singleton { EditorialConfigStore(instance<Context>(), instance()).load() }
    bind<EditorialManager>() with singleton { EditorialManager(instance(), instance()) }
    bind<RegionsManager>() with singleton { RegionsManagerImpl(instance<Context>(), instance()) }
    bind<ArticlesStorageManager>() with singleton { ArticlesStorageManager(instance<Context>()) }
    bind<AdConfig>() with singleton { AdConfig(instance<EditorialConfig>().ads) }
    bind<MarketingManager>() with singleton { MarketingManager(instance()) }
    bind<WallyTagManager>() with singleton {
        val devFlags: DevFlagsManager = instance()
        WallyTagManager(instance()) { devFlags.isEnabled(DevFlag.STAGE_ADS) }
    }
}

package be.misafen.library.editorial.rest.dpi

import android.content.Context
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.core.urls.UrlScanner
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.RegionsManagerImpl
import be.misafen.library.editorial.ads.AdConfig
import be.misafen.library.editorial.ads.wallytag.WallyTagManager
import be.misafen.library.editorial.analytics.EditorialAnalyticsConsumer
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.marketing.MarketingManager
import be.misafen.library.editorial.urls.EditorialUrlScanner
import be.misafen.library.editorial.utils.EditorialCache
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.inBindSet
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The editorial library over the DPI back end. Needs a `Context`, the `DevFlagsManager` (stage
 * switches), the `UrlScanner` set of the urls module and the analytics mediator.
 */
val editorialDPIModule = DI.Module("editorialDPI") {
    bind<EditorialDPIApi>() with singleton {
        val devFlags: DevFlagsManager = instance()
        EditorialDPIApi { devFlags.isEnabled(DevFlag.STAGE_EDITORIAL) }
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
    inBindSet<UrlScanner> { add { singleton { EditorialUrlScanner() } } }
    bind<EditorialAnalyticsConsumer>() with eagerSingleton { EditorialAnalyticsConsumer(instance()) }
}

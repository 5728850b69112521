package be.misafen.library.urls

import android.content.Context

import be.misafen.library.core.urls.UrlScanner
import be.misafen.library.core.urls.UrlsMediator
import be.misafen.library.urls.entity.UrlsConfig

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSet
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * The URL configuration (read again on each request, so a refreshed configuration reaches screens
 * opened later) and the URL mediator, which asks the scanners that other modules add to the
 * `UrlScanner` set declared here.
 */
val urlsModule = DI.Module("urls") {
    bind<UrlsRepository>() with singleton { UrlsRepository(instance<Context>()) }
    bind<UrlsConfig>() with provider { instance<UrlsRepository>().config() }

    bindSet<UrlScanner>()
    bind<UrlsMediator>() with singleton { UrlsMediator(instance()) }
}

package be.misafen.library.facets

import android.content.Context

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The facets manager, and the facets' analytics consumer (registered with the analytics
 * mediator when the container starts).
 */
val facetsModule = DI.Module("facets") {
    bind<FacetsManager>() with singleton { FacetsManager(instance<Context>(), instance()) }
    bind<FacetsAnalyticsConsumer>() with eagerSingleton { FacetsAnalyticsConsumer(instance()) }
}

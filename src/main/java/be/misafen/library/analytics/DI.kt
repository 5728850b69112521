package be.misafen.library.analytics

import be.misafen.library.core.analytics.AnalyticsMediator

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The container's analytics mediator and manager. Other modules register the parameters of their
 * events with this mediator when the container starts, e.g.
 * `bind<XAnalyticsConsumer>() with eagerSingleton { XAnalyticsConsumer(instance()) }`.
 */
val analyticsModule = DI.Module("analytics") {
    bind<AnalyticsMediator>() with singleton { AnalyticsMediator() }
    bind<AnalyticsManager>() with singleton { AnalyticsManager(instance()) }
}

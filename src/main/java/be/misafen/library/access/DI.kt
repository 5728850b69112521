package be.misafen.library.access

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The access decisions over the signed-in user's accesses, and the user's properties for the
 * analytics (registered with the analytics mediator when the container starts).
 */
val accessModule = DI.Module("access") {
    bind<AccessManager>() with singleton { AccessManager(instance()) }
    bind<AccessAnalyticsConsumer>() with eagerSingleton { AccessAnalyticsConsumer(instance(), instance()) }
}

/*
 * Kodein module that binds IPushManager to one shared PushManager built from three injected
 * instances. The user and analytics modules are imported once so their bindings are available.
 */
package be.misafen.sudinfo.androidApp.logic.pushs.manager

import be.misafen.library.analytics.analyticsModule
import be.misafen.library.user.userModule
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val pushsModule = DI.Module("pushs") {
    importOnce(userModule)
    importOnce(analyticsModule)

    bind<IPushManager>() with singleton {
        PushManager(
            instance(),
            instance(),
            instance()
        )
    }
}

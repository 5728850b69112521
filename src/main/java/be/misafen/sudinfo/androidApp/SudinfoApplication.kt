/*
 * Builds the app-wide Kodein dependency container that the rest of the app resolves its services
 * from. The container is lazy, so the Context binding and all imported modules are only assembled
 * when `di` is first read. Views and screens reach it through `closestDI`, which finds this
 * `DIAware` application.
 */
package be.misafen.sudinfo.androidApp

import android.content.Context

import be.misafen.library.core.dev.devFlagsModule
import be.misafen.library.core.logger.loggerModule
import be.misafen.library.urls.urlsModule
import be.misafen.library.facets.facetsModule
import be.misafen.library.user.rest.sso.userSSOModule
import be.misafen.library.editorial.rest.dpi.editorialDPIModule
import be.misafen.library.newspapers.rest.replica.newspapersReplicaModule
import be.misafen.library.analytics.analyticsModule
import be.misafen.library.access.accessModule
import be.misafen.sudinfo.androidApp.logic.pushs.manager.pushsModule
import be.misafen.sudinfo.androidApp.logic.purchases.purchaseModule
import be.misafen.sudinfo.androidApp.logic.didomi.didomiModule
import be.misafen.sudinfo.androidApp.logic.didomi.cxenseModule
import be.misafen.sudinfo.androidApp.logic.analytics.trackerModule
import be.misafen.sudinfo.androidApp.data.DI.builderModule
import be.misafen.sudinfo.androidApp.data.DI.managerAppSharedPrefsModule
import be.misafen.sudinfo.androidApp.data.DI.offerTrackingModule
import be.misafen.sudinfo.androidApp.data.DI.choicesModule
import be.misafen.sudinfo.androidApp.data.DI.deeplinkModule
import be.misafen.sudinfo.androidApp.manager.SudinfoServicesManager

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.bind
import org.kodein.di.singleton

class SudinfoApplication : Application(), DIAware {

    /**
     * Built on first access of `di`, not at application creation, so any work inside the modules
     * is deferred until something first asks for a dependency.
     */
    override val di: LazyDI by DI.lazy {

        // Binds the application context, not an activity context, so singletons holding it cannot
        // keep a destroyed activity alive.
        bind<Context>() with singleton { applicationContext }

        // The application instance itself is handed to the two modules below that take a
        // parameter.
        val context = this@SudinfoApplication

        // Kodein rejects a second binding for the same type unless overriding is enabled, so each
        // imported module has to contribute distinct bindings.
        importAll(
            devFlagsModule,
            loggerModule,
            urlsModule,
            facetsModule,
            userSSOModule,
            editorialDPIModule,
            newspapersReplicaModule,
            analyticsModule,
            accessModule,
            pushsModule,
            purchaseModule(context),
            didomiModule,
            cxenseModule,
            SudinfoServicesManager.module,
            trackerModule(context),
            builderModule,
            managerAppSharedPrefsModule,
            offerTrackingModule,
            choicesModule,
            deeplinkModule
        )
    }
}

/*
 * Declares two Kodein modules, each binding one manager as a lazily created singleton shared by
 * every lookup.
 */
package be.misafen.sudinfo.androidApp.logic.didomi

import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.logic.analytics.CxenseManager
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val didomiModule = DI.Module("didomi") {
    // IPushManager and Tracker come from the container that imports this module, which must bind
    // both before DidomiManager is first requested.
    bind<DidomiManager>() with singleton { DidomiManager(instance<IPushManager>(), instance<Tracker>()) }
}

val cxenseModule = DI.Module("cxense") {
    bind<CxenseManager>() with singleton { CxenseManager() }
}

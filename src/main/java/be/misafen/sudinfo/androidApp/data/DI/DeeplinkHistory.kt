/*
 * Provides one DeeplinkHistoryManager per Kodein container, built with no dependencies on first
 * request and then shared by every injector.
 */
package be.misafen.sudinfo.androidApp.data.DI

import be.misafen.sudinfo.androidApp.data.manager.DeeplinkHistoryManager
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

val deeplinkModule = DI.Module("deeplink-manager") {
    bind<DeeplinkHistoryManager>() with singleton {
        DeeplinkHistoryManager()
    }
}

/*
 * Binds OfferTrackingManager as a Kodein singleton, created without dependencies on first request
 * and reused for every later lookup.
 */
package be.misafen.sudinfo.androidApp.data.DI

import be.misafen.sudinfo.androidApp.data.manager.OfferTrackingManager
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

val offerTrackingModule = DI.Module("offer-tracking") {
    bind<OfferTrackingManager>() with singleton {
        OfferTrackingManager()
    }
}

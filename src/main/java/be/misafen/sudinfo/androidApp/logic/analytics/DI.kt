/*
 * Builds a Kodein module that imports the shared analytics module once and binds a single Tracker
 * built from an instance resolved from DI.
 */
package be.misafen.sudinfo.androidApp.logic.analytics

import android.content.Context

import be.misafen.library.analytics.analyticsModule

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

fun trackerModule(context: Context) = DI.Module("tracker") {
    importOnce(analyticsModule)

    bind<Tracker>() with singleton { Tracker(instance()) }
}

/*
 * Registers one shared BuilderManager in the Kodein container, created lazily on first request.
 */
package be.misafen.sudinfo.androidApp.data.DI

import be.misafen.sudinfo.androidApp.data.manager.BuilderManager

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

val builderModule = DI.Module("builders-manager") {
    bind<BuilderManager>() with singleton { BuilderManager() }
}

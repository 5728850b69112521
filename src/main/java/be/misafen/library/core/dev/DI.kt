package be.misafen.library.core.dev

import android.content.Context

import be.misafen.library.core.device.DeviceUtils
import be.misafen.library.core.device.DeviceUtilsInterface

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The library's core services: the developer switches and the device identity. Both need the
 * `Context` that the application binds.
 */
val devFlagsModule = DI.Module("devFlags") {
    bind<DevFlagsManager>() with singleton { DevFlagsManager(instance<Context>()) }
    bind<DeviceUtilsInterface>() with singleton { DeviceUtils(instance<Context>()) }
}

/*
 * Registers Kodein singletons for the app's private SharedPreferences file and a
 * ManagerAppSharedPrefs built on top of it.
 */
package be.misafen.sudinfo.androidApp.data.DI

import android.content.Context
import android.content.SharedPreferences

import be.misafen.sudinfo.androidApp.data.manager.ManagerAppSharedPrefs

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val managerAppSharedPrefsModule = DI.Module("managerAppSharedPrefs-module") {
    bind<SharedPreferences>() with singleton {
        instance<Context>().getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
    }
    bind<ManagerAppSharedPrefs>() with singleton {
        // Resolves the SharedPreferences singleton above, so the manager and other users share one
        // instance.
        ManagerAppSharedPrefs(instance<SharedPreferences>())
    }
}

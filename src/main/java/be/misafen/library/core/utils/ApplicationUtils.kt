package be.misafen.library.core.utils

import android.app.Application

/**
 * The running process's Application, for code that has no Context at hand (view models, helpers,
 * SDK entry points). The framework knows it as soon as the process is started.
 */
fun getApplication(): Application =
    Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication")
        .invoke(null) as? Application
        ?: throw IllegalStateException("No Application is running yet")

val application: Application
    @JvmName("application") get() = getApplication()

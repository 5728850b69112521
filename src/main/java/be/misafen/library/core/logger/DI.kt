package be.misafen.library.core.logger

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance

/**
 * Gives the library's [Logger] to whoever asks the container for it.
 */
val loggerModule = DI.Module("logger") {
    bind<Logger>() with instance(Logger)
}

// Stand-in for Kodein's Android compose helpers (kodein-di-framework-compose-android is not served): the DI container of a composition.
package org.kodein.di.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import org.kodein.di.DI
import org.kodein.di.android.closestDI

/** The container provided to the composition; when none is, localDI() uses the context's closest DI. */
val LocalDI = staticCompositionLocalOf<DI?> { null }

/** The DI container of this composition. */
@Composable
fun localDI(): DI {
    LocalDI.current?.let { return it }
    val context = LocalContext.current
    val di by closestDI(context)
    return di
}

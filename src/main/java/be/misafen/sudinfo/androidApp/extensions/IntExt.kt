/*
 * Turns a drawable resource into a Compose ImageBitmap, using the current composition's context.
 */
package be.misafen.sudinfo.androidApp.extensions

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

@Composable
fun resourceIdToBitmap(@DrawableRes resourceId: Int): ImageBitmap? {
    val context = LocalContext.current
    val drawable =
        ContextCompat.getDrawable(context, resourceId)
    // Returns null when the drawable cannot be resolved; toBitmap rasterizes at the drawable's
    // intrinsic size.
    return drawable?.toBitmap()?.asImageBitmap()
}

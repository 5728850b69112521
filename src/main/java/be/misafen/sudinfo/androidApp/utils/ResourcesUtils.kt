/*
 * Wraps Android resource lookups and device checks in stateless helpers that each take the
 * Resources or Context they need. Resource names are turned into ids by resource type, a vector
 * drawable is drawn into a bitmap, and orientation is either read from the current configuration
 * or forced on an Activity.
 */
package be.misafen.sudinfo.androidApp.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import be.misafen.sudinfo.R

/**
 * Provides general Android resources utilities
 */
object ResourcesUtils {

    fun isTablet(resources: Resources) = resources.getBoolean(R.bool.isTablet)

    /**
     * Returns the drawable id for a name in the given package; Resources.getIdentifier yields 0
     * when no drawable by that name exists.
     */
    fun getDrawableByIdentifier(resources: Resources, resName: String, packageName: String): Int {
        return resources.getIdentifier(
            resName,
            "drawable",
            packageName
        )
    }

    fun getDimenByIdentifier(resources: Resources, resName: String, packageName: String): Int {
        return resources.getIdentifier(
            resName,
            "dimen",
            packageName
        )
    }

    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        val drawable: Drawable? = ContextCompat.getDrawable(context, drawableId)
        // The bitmap takes the drawable's intrinsic size, and the bounds set below span the whole
        // canvas, so the drawable is drawn to fill it exactly.
        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun isOrientationLandscape(resources: Resources) : Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * The context has to be an Activity, or the cast throws.
     */
    fun forcePortraitForAllDevices(context: Context) {
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

/*
 * Paints a two-color bar with a white separator dot and a logo bitmap, for use as a background
 * drawable. Construction parses the colors and sets up the one shared Paint. It then measures the
 * dot and the space with that Paint, loads the bitmap by resource name, and derives the intrinsic
 * size and the left offset from the screen width. draw reads these fields to put the color
 * boundary at the dot's center, then places the dot and the bitmap.
 */
package be.misafen.sudinfo.androidApp.component.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue

import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils

/**
 * Create a custom [Drawable] to draw the Facet's logo and the Facet's colors.
 * Possible separator position are detailed in [Facet.SeparatorPosition]
 */
class FacetLogoDrawable(
    context: Context,
    private val separatorPosition: Facet.SeparatorPosition,
    private val paddingTop: Int,
    primaryColorHexa: String,
    secondaryColorHexa: String,
    drawableName: String
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val primaryColor = Color.parseColor(primaryColorHexa)
    private val secondaryColor = Color.parseColor(secondaryColorHexa)

    /** The separator with a space after it (START) or before it (END). */
    private val separatorAndSpace =
        if (separatorPosition == Facet.SeparatorPosition.START) "$SEPARATOR " else " $SEPARATOR"
    private val paddingY = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f, context.resources.displayMetrics
        )
    private val textSize = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            46f, context.resources.displayMetrics
        )

    /**
     * Whether the separator dot is drawn, as set in the build configuration.
     * When it is not drawn, the second color is not drawn either.
     * */
    private val isSeparatorDisplayed = BuildConfig.HAS_NAVBAR_POINT_SEPARATOR

    /**
     * This block must run before the width fields below it, because Kotlin runs initializers in
     * declaration order and stringWidth measures with this paint's 46sp size.
     */
    init {
        paint.apply {
            this.textSize = this@FacetLogoDrawable.textSize
            isFakeBoldText = true
        }
    }

    /** Separator dot width */
    private val separatorWidth = stringWidth(SEPARATOR)

    /** Separator and space width */
    private val separatorAndSpaceWidth = stringWidth(separatorAndSpace)

    /** Space width */
    private var spaceWidth = stringWidth(" ")

    private val bitmap: Bitmap?
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    init {
        val resources = context.resources
        val packageName = context.packageName
        val identifier = ResourcesUtils.getDrawableByIdentifier(resources, drawableName, packageName)
        // A positive identifier that yields no bitmap throws. A non-positive identifier leaves
        // bitmap null and both sizes at 0, so the bar is drawn with no logo.
        bitmap = if (identifier > 0) {
            ResourcesUtils.getBitmapFromVectorDrawable(context, identifier)
                ?.also { bitmap ->
                    bitmapWidth = bitmap.width
                    bitmapHeight = bitmap.height
                }
                ?: throw IllegalArgumentException("Vector drawable $identifier was not found")
        } else {
            null
        }
    }

    private var intrinsicWidth: Int = stringWidth(separatorAndSpace) + bitmapWidth
    /**
     * FontMetrics.ascent is negative, hence the minus. The height is the ascent plus 18dp above
     * and 18dp below.
     */
    private var intrinsicHeight: Int = (-paint.fontMetrics.ascent + 2 * paddingY).toInt()
    /**
     * With END and the dot shown, the logo-and-dot block is centered: a 1080 px screen and an
     * intrinsic width of 400 give (1080 - 400) / 2 = 340. START uses a fixed 70dp.
     */
    private var paddingLeft = if (separatorPosition == Facet.SeparatorPosition.END) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        if (isSeparatorDisplayed) {
            (screenWidth - intrinsicWidth) / 2f
        } else {
            screenWidth / 6f
        }
    } else {
        TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                70f, context.resources.displayMetrics
            )
    }

    override fun getIntrinsicWidth() = intrinsicWidth

    override fun getIntrinsicHeight() = intrinsicHeight

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.OPAQUE", "android.graphics.PixelFormat"))
    override fun getOpacity() = PixelFormat.OPAQUE

    override fun draw(canvas: Canvas) {
        // With the dot shown, the END layout puts the dot directly after the bitmap, with no space
        // between them.
        if (isSeparatorDisplayed) {
            spaceWidth = 0
        }
        // x is the dot's center and the boundary between the two colors. For END with paddingLeft
        // 340, bitmap 300, dot 20 and no space, x = 340 + 10 + 300 = 650.
        val x = paddingLeft + separatorWidth / 2f + when (separatorPosition) {
            Facet.SeparatorPosition.START -> 0
            Facet.SeparatorPosition.END -> bitmapWidth + spaceWidth
        }
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()

        when (separatorPosition) {
            Facet.SeparatorPosition.START -> {
                paint.color = secondaryColor
                canvas.drawRect(0f, 0f, x, h, paint)
            }
            Facet.SeparatorPosition.END -> {
                paint.color = primaryColor
                canvas.drawRect(0f, 0f, x, h, paint)
            }
        }
        if (isSeparatorDisplayed) {
            when (separatorPosition) {
                Facet.SeparatorPosition.START -> {
                    paint.color = primaryColor
                    canvas.drawRect(x, 0f, w, h, paint)
                }
                Facet.SeparatorPosition.END -> {
                    paint.color = secondaryColor
                    canvas.drawRect(x, 0f, w, h, paint)
                }
            }
            paint.color = Color.WHITE
            canvas.drawText(
                SEPARATOR,
                when (separatorPosition) {
                    Facet.SeparatorPosition.START -> paddingLeft
                    Facet.SeparatorPosition.END -> paddingLeft + bitmapWidth + spaceWidth
                },
                // Normal Text is off the canvas: Added padding Y
                (h - paddingTop) / 2f + paddingY + paddingTop,
                paint
            )

        } else {
            // Without the dot, the paint still holds the first fill's color, so the rest of the
            // bar gets that same color, starting 5 px left of x over the first rect.
            canvas.drawRect(x - 5, 0f, w, h, paint)
        }

        // START draws the bitmap after the dot and its space, and END draws it first. Vertically
        // it is centered below paddingTop: with h 200, paddingTop 60 and bitmap height 40, the top
        // is 70 - 20 + 60 = 110.
        bitmap?.let { bitmap ->
            canvas.drawBitmap(
                bitmap,
                when (separatorPosition) {
                    Facet.SeparatorPosition.START -> paddingLeft + separatorAndSpaceWidth
                    Facet.SeparatorPosition.END -> paddingLeft
                },
                // Bitmap vertically centered below the status bar
                (h - paddingTop) / 2f - bitmapHeight / 2f + paddingTop,
                paint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    /**
     * The filter sits on the shared Paint, so it applies to every rect, the dot and the bitmap.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    private fun stringWidth(str: String): Int {
        val measuredWidth = FloatArray(str.length)
        paint.getTextWidths(str, 0, str.length, measuredWidth)
        // Sums the per-character widths and truncates the total to Int. An empty string would make
        // reduce throw, but every caller here passes a non-empty string.
        return measuredWidth.reduce { acc, fl -> acc + fl }.toInt()
    }

    companion object {
        private const val SEPARATOR = "•"
    }
}

/*
 * Grows a CoordinatorLayout by the top window inset and shifts its children up by the same amount.
 * The window insets listener stores the latest insets, or null when fitsSystemWindows is off, and
 * requests layout when they change. topInset reads that stored value, and onMeasure,
 * onMeasureChild and onLayout all use it, so they match the base layout until insets arrive.
 */
package be.misafen.sudinfo.androidApp.ui.facet

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.util.ObjectsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * This [CoordinatorLayout] adjusts itself to the status bar, by adding the top system window
 * inset to its measured height and offsetting its children by that inset.
 */

class FacetContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Null until insets are dispatched, and null while fitsSystemWindows is off, which makes
     * topInset 0.
     */
    private var lastInsets: WindowInsetsCompat? = null

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val newInsets = if (ViewCompat.getFitsSystemWindows(this)) insets else null
            // Only request layout if insets have changed.
            if (!ObjectsCompat.equals(lastInsets, newInsets)) {
                lastInsets = newInsets
                requestLayout()
            }
            // The insets are returned unchanged rather than consumed.
            insets
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (ViewCompat.getFitsSystemWindows(this)) {
            val measuredHeight = when (heightMode) {
                // Under AT_MOST the enlarged height is capped at the spec size: a measured height
                // of 500 with inset 60 and a 540 limit gives clamp(560, 0, 540) = 540. Other modes
                // add the inset with no cap.
                MeasureSpec.AT_MOST -> MathUtils.clamp(
                    this.measuredHeight + topInset,
                    0,
                    MeasureSpec.getSize(heightMeasureSpec)
                )

                MeasureSpec.UNSPECIFIED -> this.measuredHeight + topInset
                else -> this.measuredHeight + topInset
            }
            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }

    override fun onMeasureChild(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // Subtracting the inset from heightUsed gives each child that much more height to measure
        // into; for example, heightUsed 0 with inset 60 becomes -60.
        super.onMeasureChild(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed - topInset
        )
    }

    override fun onLayout(h: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(h, left, top, right, bottom)
        if (ViewCompat.getFitsSystemWindows(this)) {
            val topInset = this.topInset
            // Runs after the base layout has placed the children and moves every child up by the
            // inset. With no stored insets the offset is 0.
            for (i in childCount - 1 downTo 0) {
                ViewCompat.offsetTopAndBottom(getChildAt(i), -topInset)
            }
        }
    }

    /**
     * Top system window inset from the last stored insets, or 0 when none are stored.
     */
    private val topInset: Int
        get() = if (lastInsets != null) {
            lastInsets!!.systemWindowInsetTop
        } else 0
}

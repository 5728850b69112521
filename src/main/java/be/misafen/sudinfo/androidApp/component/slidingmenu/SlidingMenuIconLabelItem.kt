/*
 * Builds a sliding-menu row by inflating an icon and label layout into this LinearLayout. It reads
 * the label, icon and icon tint from the XML attributes in the SlidingMenuIconLabelItem styleable.
 * The tint falls back to the slidingMenu_text color. show and hide switch between VISIBLE and
 * GONE, so a hidden item takes no space.
 */
package be.misafen.sudinfo.androidApp.component.slidingmenu

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import be.misafen.sudinfo.R
import be.misafen.sudinfo.databinding.SlidingMenuIconLabelComponentBinding

class SlidingMenuIconLabelItem(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * attachToParent is true, so the inflated layout becomes a child of this view.
     */
    private var binding: SlidingMenuIconLabelComponentBinding = SlidingMenuIconLabelComponentBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenuIconLabelItem)

        // The finally block recycles the TypedArray even if prepareView throws.
        try {
            // Indexes are positions in the styleable array: 2 is read as the label, 0 as the icon
            // and 1 as the tint.
            prepareView(
                attrsArray.getString(2),
                attrsArray.getDrawable(0),
                attrsArray.getColor(
                    1,
                    ResourcesCompat.getColor(resources, R.color.slidingMenu_text, context.theme)
                )
            )
        } finally {
            attrsArray.recycle()
        }
    }

    /**
     * Prepares this view to be displayed
     */
    private fun prepareView(label: String?, iconDrawable: Drawable?, iconTint: Int) {
        // With no label attribute, the layout's own text stays.
        label?.let {
            binding.textViewSlidingMenuItem.text = label
        }

        // The tint is applied only when an icon is given; SRC_ATOP recolors the icon's painted
        // pixels and keeps its transparency.
        iconDrawable?.let {
            binding.imageViewSlidingMenuItem.setImageDrawable(iconDrawable)
            binding.imageViewSlidingMenuItem.setColorFilter(
                (PorterDuffColorFilter(iconTint, PorterDuff.Mode.SRC_ATOP))
            )
        }
    }

    /**
     * Shows the menu element
     */
    fun show() {
        this.visibility = VISIBLE
    }

    /**
     * Hides the menu element
     */
    fun hide() {
        // GONE rather than INVISIBLE, so the menu closes the gap left by the item.
        this.visibility = GONE
    }
}

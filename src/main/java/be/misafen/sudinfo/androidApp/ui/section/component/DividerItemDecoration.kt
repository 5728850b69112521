/*
 * Draws a divider drawable under each visible RecyclerView child, on top of the item content. It
 * spans the parent's padded width, inset by the medium padding on each side.
 */
package be.misafen.sudinfo.androidApp.ui.section.component

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import be.misafen.sudinfo.R

class DividerItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    private var hasSelectiveDivider = false
    private var checkHasDividerResId = -1

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // With selective dividers on, a child that has no view with the checked id gets the
            // empty divider drawable.
            val resId = if (hasSelectiveDivider) {
                if (child.findViewById<View>(checkHasDividerResId) == null) R.drawable.list_divider_empty else R.drawable.list_divider
            } else {
                R.drawable.list_divider
            }
            val divider = ContextCompat.getDrawable(parent.context, resId)!!
            // For example, a child bottom of 200 with bottomMargin 4 and a drawable 2 pixels high
            // gives a divider from 204 to 206.
            val top = child.bottom + params.bottomMargin
            val bottom = divider.intrinsicHeight + top
            val padding = context.resources.getDimension(R.dimen.padding_medium).toInt()
            divider.setBounds(left + padding, top, right - padding, bottom)
            divider.draw(canvas)
        }
    }
}

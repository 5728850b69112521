/*
 * Large video cell that runs the base video binding and then sets the title size and equal side
 * margins. It does this on each display, after super.display, so these values replace whatever the
 * base binding set. The title dimension is in pixels, and dividing it by density gives the number
 * that setTextSize reads in its default sp unit.
 */
package be.misafen.sudinfo.androidApp.ui.video.viewholder

import android.view.View

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.GridLayoutManager

import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractVideoViewHolder

class VideoLargeViewHolder(itemView: View, @ColorRes backgroundColor: Int) :
    AbstractVideoViewHolder(itemView, backgroundColor) {
    override fun display(sectionItem: SectionItem, position: Int) {
        super.display(sectionItem, position)
        setTitleSize()
        setMargins()
    }

    private fun setTitleSize() {
        val resources = itemView.context.resources
        textViewTitle.setTextSize(
            resources.getDimension(R.dimen.videoList_normal_title_size)
                / resources.displayMetrics.density
        )
    }

    private fun setMargins() {
        (container.layoutParams as GridLayoutManager.LayoutParams).also {
            itemView.context.resources.getDimension(R.dimen.padding_medium).toInt().apply {
                it.marginStart = this
                it.marginEnd = this
            }
        }
    }
}

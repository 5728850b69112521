/*
 * Normal grid video cell that, after the base binding, sets margins by position, fixes the title
 * at four lines, and sizes the title, length text and play button from dimension resources. Every
 * value is set again on each display, so a recycled holder takes on the layout of its new
 * position.
 */
package be.misafen.sudinfo.androidApp.ui.video.viewholder

import android.content.res.Resources
import android.view.View

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractVideoViewHolder

class VideoNormalViewHolder(itemView: View, @ColorRes backgroundColor: Int) :
    AbstractVideoViewHolder(itemView, backgroundColor) {
    override fun display(sectionItem: SectionItem, position: Int) {
        super.display(sectionItem, position)
        setMargins(position)
        setTitleSize()
        setLengthSize()
        setPlaySize()
    }

    private fun setMargins(position: Int) {
        (container.layoutParams as GridLayoutManager.LayoutParams).also {
            itemView.context.resources.getDimension(R.dimen.padding_medium).toInt().apply {
                // Position % 3 == 1 gets a full start margin and a half end margin; other
                // positions get the reverse. With padding 16 px, position 4 gets 16 and 8, and
                // position 5 gets 8 and 16.
                if (position % 3 == 1) {
                    it.marginStart = this
                    it.marginEnd = this / 2
                } else {
                    it.marginStart = this / 2
                    it.marginEnd = this
                }
            }
        }
    }

    private fun setTitleSize() {
        val resources: Resources = itemView.context.resources
        // The pixel dimension divided by density gives the value that setTextSize reads as sp.
        textViewTitle.setTextSize(
            resources.getDimension(R.dimen.videoList_normal_title_size)
                / resources.displayMetrics.density
        )
        // Equal minimum and maximum line counts keep every title four lines tall, whatever its
        // length.
        textViewTitle.maxLines = 4
        textViewTitle.minLines = 4
    }

    private fun setLengthSize() {
        val resources: Resources = itemView.context.resources
        textViewLength.setTextSize(
            resources.getDimension(R.dimen.videoList_normal_length_size)
                / resources.displayMetrics.density
        )
    }

    private fun setPlaySize() {
        val size = itemView.context.resources
            .getDimension(R.dimen.videoList_normal_playButton_size).toInt()
        // Fresh ConstraintLayout params replace the old ones. Constraining all four sides to the
        // video image centres the square play icon on it, and any margins the old params had are
        // lost.
        imageViewPlay.layoutParams = ConstraintLayout.LayoutParams(size, size).apply {
            topToTop = imageViewVideo.id
            bottomToBottom = imageViewVideo.id
            rightToRight = imageViewVideo.id
            leftToLeft = imageViewVideo.id
        }
    }
}

/*
 * Top video cell that, after the base binding, gives the title equal start and end margins of
 * padding_medium on each display.
 */
package be.misafen.sudinfo.androidApp.ui.video.viewholder

import android.view.View

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout

import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractVideoViewHolder

class VideoTopViewHolder(itemView: View, @ColorRes backgroundColor: Int) :
    AbstractVideoViewHolder(itemView, backgroundColor) {
    override fun display(sectionItem: SectionItem, position: Int) {
        super.display(sectionItem, position)
        setTitleMargins()
    }

    private fun setTitleMargins() {
        (textViewTitle.layoutParams as ConstraintLayout.LayoutParams).also {
            // The cast requires the title's parent to be a ConstraintLayout. The margins are
            // written on the title's existing params object.
            itemView.context.resources
                .getDimension(R.dimen.padding_medium)
                .toInt()
                .apply {
                    it.marginStart = this
                    it.marginEnd = this
                }
        }
    }
}

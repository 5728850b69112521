package be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.entity.SectionItem

/**
 * ViewHolder for a video in video section list
 */
abstract class AbstractSectionVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Subclasses receive the adapter position along with the item to bind.
     */
    abstract fun display(sectionItem : SectionItem, position: Int)
}

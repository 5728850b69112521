package be.misafen.sudinfo.androidApp.component.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Helper ViewHolder that implements the bind(T item) function
 * @param <T> The base object type to display in the collection.
 */
abstract class BindedViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Must set every view field from item, since holders are reused across rows.
     */
    abstract fun bind(item: T)
}

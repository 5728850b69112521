/*
 * Base RecyclerView adapter for a section's list. It holds the SectionItem list and the optional
 * click callbacks, gets DI from the fragment's context, and hands each bind to the item's view
 * holder. Subclasses create the holders and choose view types. The companion map links widget
 * option types to CellType ordinals, which serve as view-type ids.
 */
package be.misafen.sudinfo.androidApp.ui.section.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.ads.SectionAd
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Options.Type
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI

abstract class AbstractSectionAdapter(val fragment: Fragment): RecyclerView.Adapter<AbstractSectionItemViewHolder>(), DIAware {

    /**
     * Resolved lazily, but requireContext throws if the fragment is not attached when di is first
     * read.
     */
    override val di: DI by closestDI(fragment.requireContext())

    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var items: List<SectionItem> = listOf()
    /**
     * The callbacks are never invoked in this class, and each one is null by default.
     */
    var articleClickCallback: ((Article, Int) -> Unit)? = null
    var titleClickCallback: (() -> Unit)? = null
    var specificCallback: (() -> Unit)? = null

    companion object {

        /**
         * Values are enum ordinals, so reordering CellType changes these ids. For example,
         * Type.EVENT maps to WIDGET_EVENT, which is ordinal 9. Types missing from the map get no
         * entry.
         */
        val displayedWidgets = mapOf(
            Type.ARTICLE to CellType.WIDGET_ARTICLE.ordinal,
            Type.EVENT to CellType.WIDGET_EVENT.ordinal,
            Type.FAVORITES to CellType.WIDGET_FAVORITES.ordinal,
            Type.IMAGE to CellType.WIDGET_IMAGE.ordinal,
            Type.LINKED_IMAGE_CONTENT to CellType.WIDGET_LINKED_IMAGE.ordinal,
            Type.MARKETING to CellType.WIDGET_MARKETING.ordinal,
            Type.NEWSPAPER to CellType.WIDGET_NEWSPAPER.ordinal,
            Type.PLAYLIST to CellType.WIDGET_PLAYLIST.ordinal,
            Type.CLUBS to CellType.WIDGET_CLUBS.ordinal,
            Type.PLAYLIST_VIDEOS to CellType.WIDGET_VIDEOS_NORMAL.ordinal,
            Type.PLAYLIST_VIDEOS_LARGE to CellType.WIDGET_VIDEOS_LARGE.ordinal,
            Type.SPORT_CLUBS to CellType.WIDGET_SPORTS_CLUBS.ordinal,
            Type.WEBVIEW to CellType.WIDGET_WEBVIEW.ordinal,
            Type.VIDEO_FEED to CellType.WIDGET_VIDEO_FEED.ordinal,
        )
    }

    override fun onBindViewHolder(holder: AbstractSectionItemViewHolder, position: Int) {
        // On every bind, the holder prepares its view model before it displays the item.
        holder.manageViewModel()
        holder.display(fragment, items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun isAd(position: Int): Boolean {
        // The position must be within items, or the lookup throws IndexOutOfBoundsException.
        return items[position] is SectionAd
    }
}

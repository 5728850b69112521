/*
 * Binds a list of videos to a RecyclerView using three row layouts chosen by position: a top row
 * first, a large row at every third position, and normal rows otherwise. onCreateViewHolder
 * inflates the layout for the type returned by getItemViewType and passes the shared
 * backgroundColor to each holder. onBindViewHolder has the holder display the video, then attaches
 * a click listener that forwards the video and its position to videoClickCallback. Callers set
 * items and the callback from outside, and the DI container comes from the closest DI of the given
 * context.
 */
package be.misafen.sudinfo.androidApp.ui.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.misafen.library.editorial.entity.Video
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractVideoViewHolder
import be.misafen.sudinfo.androidApp.ui.video.viewholder.VideoLargeViewHolder
import be.misafen.sudinfo.androidApp.ui.video.viewholder.VideoNormalViewHolder
import be.misafen.sudinfo.androidApp.ui.video.viewholder.VideoTopViewHolder

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI

class VideosAdapter(context: Context, val backgroundColor: Int) : RecyclerView.Adapter<AbstractVideoViewHolder>(),
    DIAware {

    // To use Kodein even in RecyclerView.Adapter
    override val di: DI by closestDI(context)

    /**
     * Reassigning this sends no change notification, so rows refresh only when the caller notifies
     * the adapter.
     */
    var items: List<Video> = listOf()
    var videoClickCallback: ((Video, Int) -> Unit)? = null
    var titleClickCallback: (() -> Unit)? = null
    var specificCallback: (() -> Unit)? = null

    override fun onBindViewHolder(holder: AbstractVideoViewHolder, position: Int) {
        holder.display(items[position], position)
        callToAction(holder, items[position], position)
    }

    override fun getItemCount() = items.size

    /**
     * Position 0 is tested first, so it is the top row even though 0 % 3 == 0. Positions 3, 6 and
     * 9 get the large type, while 1, 2, 4 and 5 are normal.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> VIEW_TYPE_TOP
        position % 3 == 0 -> VIEW_TYPE_LARGE
        else -> VIEW_TYPE_NORMAL
    }

    /**
     * Any viewType other than TOP or NORMAL falls to the large layout, and getItemViewType only
     * produces LARGE besides those two.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractVideoViewHolder = when (viewType) {
        VIEW_TYPE_TOP -> VideoTopViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.video_large_top_item, parent, false),
            backgroundColor
        )
        VIEW_TYPE_NORMAL -> VideoNormalViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.video_normal_item, parent, false),
            backgroundColor
        )
        else -> VideoLargeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.video_large_item, parent, false),
            backgroundColor
        )
    }

    private fun callToAction(holder: AbstractVideoViewHolder, video: Video, position: Int) {
        // The listener is replaced on every bind, so a recycled row reports the video and position
        // it was last bound to; position is captured at bind time, not looked up on click.
        holder.itemView.setOnClickListener { videoClickCallback?.invoke(video, position) }
    }

    companion object {
        const val VIEW_TYPE_NORMAL = 1
        const val VIEW_TYPE_LARGE = 2
        const val VIEW_TYPE_TOP = 0
    }
}

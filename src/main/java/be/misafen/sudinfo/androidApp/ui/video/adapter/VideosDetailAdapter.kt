/*
 * Shows a list of videos in a RecyclerView with a single row layout, where every row is a
 * VideoNormalViewHolder inflated from the normal item layout with the given backgroundColor.
 * Binding asks the holder to display the video and its position, then sets a click listener that
 * forwards both to videoClickCallback. The caller sets items and the callback.
 */
package be.misafen.sudinfo.androidApp.ui.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.misafen.library.editorial.entity.Video
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractVideoViewHolder
import be.misafen.sudinfo.androidApp.ui.video.viewholder.VideoNormalViewHolder

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI

class VideosDetailAdapter(context: Context, val backgroundColor: Int) : RecyclerView.Adapter<AbstractVideoViewHolder>(),
    DIAware {

    // To use Kodein even in RecyclerView.Adapter
    override val di: DI by closestDI(context)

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
     * With no getItemViewType override every row shares one view type, so viewType is ignored and
     * any recycled holder fits any position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractVideoViewHolder =
            VideoNormalViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.video_normal_item, parent, false),
                backgroundColor
            )

    private fun callToAction(holder: AbstractVideoViewHolder, video: Video, position: Int) {
        // The listener is reset on each bind with the position captured then. While the callback
        // is null, the safe call makes clicks do nothing.
        holder.itemView.setOnClickListener { videoClickCallback?.invoke(video, position) }
    }

}

/*
 * Binds a Video section item into a fixed set of views that are looked up once, when the holder is
 * constructed. display skips items that are not videos. It passes title, image, date and length
 * formatting to VideoHelper, shows the play icon, and applies the background color supplied to the
 * constructor, which is the same for every item this holder binds.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Video
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.video.helper.VideoHelper
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI

abstract class AbstractVideoViewHolder(
    itemView      : View,
    private val backgroundColor  : Int
) : AbstractSectionVideoViewHolder(itemView), DIAware{

    override val di by closestDI(itemView.context)

    /**
     * These are assigned to non-null properties, so the layout must contain every one of these ids
     * or construction throws.
     */
    protected val container: View = itemView.findViewById(R.id.container)

    protected val textViewTitle: TextView = itemView.findViewById(R.id.textView_title)
    private val textViewDate: TextView = itemView.findViewById(R.id.textView_date)
    protected val imageViewVideo: ImageView = itemView.findViewById(R.id.imageView_video)
    protected val imageViewPlay: ImageView = itemView.findViewById(R.id.imageView_play)
    protected val textViewLength: TextView = itemView.findViewById(R.id.textView_video_length)

    /**
     * Display the video
     */
    override fun display(sectionItem: SectionItem, position: Int) {
        // Items that are not videos return early, leaving the views with whatever they last
        // showed.
        val video: Video = sectionItem as? Video ?: return

        this.displayTitle(video)
        this.displayImage(video)
        this.displayDate(video)
        this.displayPlay()
        this.displayLength(video)
        this.changeBackgroundColor()
    }

    /**
     * Change the container background color
     */
    private fun changeBackgroundColor() {
        // backgroundColor is used as a color int, not a resource id.
        container.setBackgroundColor(backgroundColor)
    }

    /**
     * Display the video title
     */
    private fun displayTitle(video: Video) {
        VideoHelper.displayVideoTitle(textViewTitle, video)
    }

    /**
     * Display the video length
     */
    private fun displayLength(video: Video) {
        VideoHelper.displayVideoLength(textViewLength, video)
    }

    /**
     * Display the play icon
     */
    private fun displayPlay() {
        // Set on every bind, so a recycled holder always shows the play icon for videos.
        imageViewPlay.visibility = View.VISIBLE
    }

    /**
     * Display the video date
     */
    private fun displayDate(video: Video) {
        VideoHelper.displayVideoDate(this.textViewDate, video)
    }

    /**
     * Display the video image
     */
    private fun displayImage(video: Video) {
        VideoHelper.displayVideoImage(imageViewVideo, video)
    }
}

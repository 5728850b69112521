/*
 * Shows a video widget as a Compose playlist and opens the video detail screen when a video is
 * tapped. It builds on AbstractWidgetVideosComposeViewHolder, using the inherited activity,
 * widget, backgroundColor, devFlagsManager, userConfig and onMoreClick. CorrectPlaylistView passes
 * the tap handlers into Playlist, so taps made inside the composable come back to this holder.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Video
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.Playlist
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey84
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.abstract_.AbstractWidgetVideosComposeViewHolder
import be.misafen.sudinfo.androidApp.ui.video.activity.VideoDetailActivity

class WidgetVideoNormalViewHolder(itemView: View) : AbstractWidgetVideosComposeViewHolder(itemView) {

    /**
     * The intent carries the whole widget plus the tapped index, so the detail screen receives
     * every video and knows which one was chosen; the remaining flags are false and the nullable
     * arguments are null.
     */
    override fun onVideoClick(position: Int) {
        val intent = VideoDetailActivity.newIntent(
            activity,
            widget,
            position,
            false,
            false,
            null,
            null,
            null
        )
        activity.startActivity(intent)
    }

    @Composable
    override fun CorrectPlaylistView(videos: List<Video>) {
        // Falls back to white when the inherited backgroundColor is null.
        val videosBackgroundColor = backgroundColor ?: Color.White
        // The stage cookie is passed only while the STAGE_EDITORIAL dev flag is on; otherwise
        // Playlist gets a null cookie.
        val stage = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
            userConfig.cookieStage
        } else {
            null
        }

        Playlist(
            widget = widget,
            videos = videos,
            backgroundColor = videosBackgroundColor,
            accentColor = grey84,
            cookie = stage,
            onMoreClick = ::onMoreClick,
            onVideoClick = ::onVideoClick,
            parent = this
        )
    }
}

/*
 * Supplies the large video layout for a video widget whose base class handles the data.
 * CorrectPlaylistView draws a Playlist with the first video enlarged, using the widget's
 * background color and a grey accent. A video tap opens the video detail screen at the tapped
 * position.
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

class WidgetVideoLargeViewHolder(itemView: View) : AbstractWidgetVideosComposeViewHolder(itemView) {

    /**
     * The detail screen receives the whole widget and the tapped index, with both boolean options
     * false and the last three arguments null.
     */
    override fun onVideoClick(position: Int) {
        // Open the video detail screen
        activity.startActivity(VideoDetailActivity.newIntent(activity, widget, position, false, false, null, null, null))
    }

    @Composable
    override fun CorrectPlaylistView(videos: List<Video>) {
        Playlist(
            widget = widget,
            videos = videos,
            backgroundColor = backgroundColor ?: Color.White,
            accentColor = grey84,
            showLargeFirstVideo = true,
            cookie = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                // The stage cookie is passed only while the STAGE_EDITORIAL dev flag is on;
                // otherwise the playlist gets null.
                userConfig.cookieStage
            } else {
                null
            },
            onMoreClick = this::onMoreClick,
            onVideoClick = this::onVideoClick,
            parent = this
        )
    }

}

/*
 * User action asking to read the article at the given Uri.
 */
package be.misafen.sudinfo.androidApp.ui.video.viewmodel

import android.net.Uri

sealed interface VerticalVideoFeedIntent {
    data class OnArticleReadClicked(val articleUri: Uri) : VerticalVideoFeedIntent
}

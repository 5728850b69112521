/*
 * Renders the video at the given index as a VideoCard whose click reports that index back to the
 * caller's callback.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import be.misafen.library.editorial.entity.Video

/**
 * A single video card of the playlist row.
 */
@Composable
fun LazyItemScope.PlaylistVideosRowItem(
    index: Int,
    items: List<Video>,
    cookie: String,
    onClick: (Int) -> Unit
) {
    val video = items[index]

    // Keyed on onClick and index, so the same lambda instance is kept across recompositions until
    // either changes.
    val onClickItem = remember(onClick, index) { { onClick(index) } }

    VideoCard(
        video = video,
        cookie = cookie,
        onClick = onClickItem
    )
}

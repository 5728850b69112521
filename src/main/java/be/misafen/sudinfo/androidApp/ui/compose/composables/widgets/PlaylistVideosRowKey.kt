/*
 * Key lookup for the row: fetches the item at an index and passes both to the supplied key
 * function.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import be.misafen.library.editorial.entity.Video

private class PlaylistVideosRowKey(
    private val key: Function2<Int, Video, Any>,
    private val items: List<Video>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}

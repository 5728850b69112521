/*
 * Content-type lookup for the row that returns null for each index; an index outside the list
 * still throws.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import be.misafen.library.editorial.entity.Video

private class PlaylistVideosRowContentType(
    private val items: List<Video>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}

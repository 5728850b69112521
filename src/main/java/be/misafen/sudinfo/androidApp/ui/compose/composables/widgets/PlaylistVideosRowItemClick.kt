/*
 * Binds a row index to a click callback, calling it with that index.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

internal class PlaylistVideosRowItemClick(
    private val onClick: Function1<Int, Unit>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke(index)
    }
}

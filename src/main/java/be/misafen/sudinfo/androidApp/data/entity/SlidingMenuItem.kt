package be.misafen.sudinfo.androidApp.data.entity

/**
 * An entry of the sliding menu's "other" section: its label and its place in the section
 * (0 first). The place is given as position and read back as order.
 */
data class SlidingMenuItem(
    val text: String?,
    private val position: Int = 0,
) {
    val order: Int get() = position
}

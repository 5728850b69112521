package be.misafen.library.editorial.ads

import kotlinx.serialization.Serializable

/**
 * An ad placement of the configuration. [positionIndex] is the row of a section feed it goes in
 * (for section ads); [context] is set by the screen that shows it.
 */
@Serializable
data class Ad(
    override val page: String,
    override val position: String,
    val positionIndex: Int? = null,
    override var context: String = "",
) : AdPlacement

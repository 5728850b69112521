package be.misafen.library.editorial.entity

import kotlinx.serialization.Serializable

/**
 * A region (edition) of the editorial back end: its sections form the fronts. [code] is the
 * edition code the SSO profile keeps; [imageHeaderName] names the header picture of its group.
 */
@Serializable
data class Region(
    val id: String,
    val name: String,
    val code: String = "",
    val edition: String = "",
    val imageHeaderName: String = "",
)

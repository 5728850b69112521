package be.misafen.library.user.entity

import kotlinx.serialization.Serializable

/** The services the signed-in user may use (e.g. the news site, the newspaper replica). */
@Serializable
data class Accesses(
    val accessList: List<Access> = emptyList(),
) {
    @Serializable
    data class Access(
        val name: String,
    )
}

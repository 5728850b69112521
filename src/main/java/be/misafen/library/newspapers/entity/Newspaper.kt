package be.misafen.library.newspapers.entity

/**
 * One issue of a newspaper (or one of its supplements) of the kiosk.
 */
data class Newspaper(
    val id: String?,
    val name: String?,
    val editionId: String?,
    /** The store product that sells this issue. */
    val purchaseId: String?,
    val publicationDate: String?,
    val externId: String?,
    val editionName: String?,
    val editionDate: String?,
    val replicaEditionId: String?,
    val thumbnailFullUrl: String?,
    val thumbnailHalfUrl: String?,
    val zipUrl: String?,
    /** Size of the archive, in bytes. */
    val zipSize: Int,
    val hasPurchaseAccess: Boolean,
    val isSupplement: Boolean,
    /** The edition a supplement belongs to; empty for an issue. */
    val parentReplicaEditionId: String,
    val supplements: List<Newspaper>
)

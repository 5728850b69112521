package be.misafen.library.core.files.fs

/**
 * Only name, the two paths and type are required. The three Double fields default to null when
 * omitted.
 */
data class StatResult(
    val name: String,
    val absolutePath: PathComponent,
    val canonicalPath: PathComponent,
    /**
     * The "creation-time" of the file. Can be null if unavailable.
     */
    val createdAt: Double? = null,
    /**
     * Timestamp indicating the last time this file (or directory) was
     * modified. Can be null if unavailable.
     */
    val modifiedAt: Double? = null,
    /**
     * Size of the file. Can be null if unavailable.
     */
    val size: Double? = null,
    val type: FileType,
)

package be.misafen.library.core.files.fs

/**
 * A file-system path, as a [StatResult] reports it.
 */
@JvmInline
value class PathComponent(val path: String)

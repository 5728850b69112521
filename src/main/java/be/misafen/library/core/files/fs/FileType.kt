package be.misafen.library.core.files.fs

/**
 * The kind of entry a [StatResult] describes.
 */
enum class FileType {
    FILE,
    DIRECTORY
}

package be.misafen.library.core.urls

/**
 * Recognises the URLs of one module's content. Modules add theirs to the container's set of
 * scanners: `inBindSet<UrlScanner> { add { singleton { ... } } }` (the urls module declares the
 * set).
 */
fun interface UrlScanner {
    /** What [url] points to, or null when this scanner does not know it. */
    fun scan(url: String): ScanResult?
}

package be.misafen.library.core.urls

/**
 * Finds what a URL points to: the first scanner that recognises it answers.
 */
class UrlsMediator(private val scanners: Set<UrlScanner>) {

    /** The result of the first scanner that knows [url], or null when none does. */
    fun scan(url: String): ScanResult? = scanners.firstNotNullOfOrNull { it.scan(url) }
}

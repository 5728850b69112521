package be.misafen.library.core.urls

/**
 * What a [UrlScanner] recognised in a URL (an article, a video...). Each module defines its own
 * results.
 */
interface ScanResult

package be.misafen.library.editorial.urls

import be.misafen.library.core.urls.ScanResult
import be.misafen.library.core.urls.UrlScanner
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Recognises the editorial addresses:
 * - an article of the news site: `https://www.sudinfo.be/id<id>/article/...`;
 * - one video, as its player address: `https://www.ultimedia.com/deliver/generic/iframe/mdtk/<mdtk>/zone/<zone>/src/<id>`;
 * - a playlist page of the news site: `https://www.sudinfo.be/videos/<id>?mdtk=<mdtk>&zone=<zone>`.
 */
class EditorialUrlScanner : UrlScanner {

    override fun scan(url: String): ScanResult? {
        val parsed = url.trim().toHttpUrlOrNull() ?: return null
        val segments = parsed.pathSegments.filter { it.isNotEmpty() }
        return when {
            parsed.host in NEWS_HOSTS -> scanNewsSite(segments, parsed.queryParameter("mdtk"), parsed.queryParameter("zone"))
            parsed.host in PLAYER_HOSTS -> scanPlayer(segments)
            else -> null
        }
    }

    private fun scanNewsSite(segments: List<String>, mdtk: String?, zone: String?): ScanResult? {
        ARTICLE_ID.matchEntire(segments.firstOrNull().orEmpty())?.let { match ->
            if (segments.getOrNull(1) == "article") return ArticleScanResult(match.groupValues[1])
        }
        if (segments.size == 2 && segments[0] == "videos" && !mdtk.isNullOrEmpty() && !zone.isNullOrEmpty()) {
            return VideoListScanResult(segments[1], mdtk, zone)
        }
        return null
    }

    private fun scanPlayer(segments: List<String>): ScanResult? {
        val values = segments.zipWithNext().toMap()
        val id = values["src"] ?: return null
        val mdtk = values["mdtk"] ?: return null
        val zone = values["zone"] ?: return null
        return VideoScanResult(id, mdtk, zone)
    }

    private companion object {
        val NEWS_HOSTS = setOf("www.sudinfo.be", "sudinfo.be", "www.stage.sudinfo.be")
        val PLAYER_HOSTS = setOf("www.ultimedia.com", "ultimedia.com")
        val ARTICLE_ID = Regex("id(\\d+)")
    }
}

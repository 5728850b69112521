package be.misafen.library.editorial.urls

import be.misafen.library.core.urls.ScanResult

/** An address of an article of the news site; [id] is the article's id. */
data class ArticleScanResult(val id: String) : ScanResult

/** An address of one video, known to the player by [id], media token [mdtk] and [zone]. */
data class VideoScanResult(val id: String, val mdtk: String, val zone: String) : ScanResult

/** An address of a video playlist, opened on the video [id] ([mdtk], [zone] as for a video). */
data class VideoListScanResult(val id: String, val mdtk: String, val zone: String) : ScanResult

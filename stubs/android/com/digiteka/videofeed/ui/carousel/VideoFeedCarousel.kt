// Stand-in for the Digiteka video feed SDK (not served by the registry): the video carousel; without the Digiteka service it has no videos and draws nothing.
package com.digiteka.videofeed.ui.carousel

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A carousel of the feed's videos; onVideoClick(mdtk, videoId) when one is tapped. options:
 * further carousel options, unused here. No video is ever listed, so the area stays empty.
 */
@Composable
fun VideoFeedCarousel(
    modifier: Modifier,
    mdtk: String,
    adUnit: String?,
    options: Any?,
    onVideoClick: (String, String) -> Unit,
) {
    Box(modifier)
}

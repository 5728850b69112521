/*
 * Draws focusable, accessible overlays for article zones on a rendered PDF page, turning
 * fractional zone coordinates into screen rectangles using the page size, zoom scale and pan
 * offset. ArticleOverlays sorts the zones top-to-bottom, then left-to-right, and gives each one a
 * FocusRequester so next/previous traversal follows that order while arrow-key moves are
 * cancelled. Each zone shows a highlight box per region while focused and places one focusable,
 * clickable element over its largest region. Enter, Space or an accessibility click reports the
 * zone to the listener.
 */
package be.com.misafen.sdk.reader.replica.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import be.com.misafen.sdk.reader.replica.domain.interfaces.OnPDFClickListener
import be.com.misafen.sdk.reader.replica.domain.model.ArticleZone
import be.com.misafen.sdk.reader.replica.domain.model.RegionScreenBounds
import theme.ReplicaColors

@Composable
internal fun ArticleOverlays(articles: List<ArticleZone>, pdfWidth: Int, pdfHeight: Int, scale: Float, offsetX: Float, offsetY: Float, listener: OnPDFClickListener?, onArticleFocused: ((ArticleZone) -> Unit)? = null) {
    // Sorts by top (index 1), then by left (index 0). For example, zones at top 0.1/left 0.6 and
    // top 0.1/left 0.2 are ordered with left 0.2 first.
    val sorted = remember(articles) { articles.sortedWith(compareBy({ it.coordinates[1] }, { it.coordinates[0] })) }
    // Keyed only on the count, so a reordered list of the same size keeps its requesters, and
    // requester i always belongs to sorted position i.
    val requesters = remember(sorted.size) { List(sorted.size) { FocusRequester() } }

    sorted.forEachIndexed { i, a ->
        ArticleZoneOverlay(a, pdfWidth, pdfHeight, scale, offsetX, offsetY, listener,
            requesters.getOrNull(i),
            requesters.getOrNull(i + 1),
            if (i > 0) requesters.getOrNull(i - 1) else null,
            { hasFocus -> if (hasFocus) onArticleFocused?.invoke(a) }
        )
    }
}

@Composable
private fun ArticleZoneOverlay(article: ArticleZone, pdfWidth: Int, pdfHeight: Int, scale: Float, offsetX: Float, offsetY: Float, clickListener: OnPDFClickListener?, focusRequester: FocusRequester?, nextRequester: FocusRequester?, previousRequester: FocusRequester?, onFocusChange: (Boolean) -> Unit) {
    // Drives whether this zone's region boxes draw the focus highlight.
    var isFocused by remember { mutableStateOf(false) }

    val coords = remember(article) { article.allCoordinates }

    // Recomputed whenever zoom or pan changes, so the overlays follow the page.
    val bounds = remember(coords, pdfWidth, pdfHeight, scale, offsetX, offsetY) {
        calculateRegionBounds(coords, pdfWidth, pdfHeight, scale, offsetX, offsetY)
    }

    // Decides where the single focusable element is placed.
    val largest = remember(bounds, coords) { findLargestRegion(bounds, coords) }

    val modifier = (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
        .onFocusChanged { fs -> isFocused = fs.isFocused; onFocusChange(fs.isFocused) }
        .focusProperties { up = FocusRequester.Cancel; down = FocusRequester.Cancel; left = FocusRequester.Cancel; right = FocusRequester.Cancel; next = nextRequester ?: FocusRequester.Default; previous = previousRequester ?: FocusRequester.Default }
        .onKeyEvent { e -> if (e.type == KeyEventType.KeyDown && (e.key == Key.Enter || e.key == Key.Spacebar)) { handleAccessibilityClick(article, pdfWidth, pdfHeight, scale, clickListener); true } else false }
        .semantics { contentDescription = article.title; onClick(label = article.title) { handleAccessibilityClick(article, pdfWidth, pdfHeight, scale, clickListener); true } }
        .focusable()

    // One highlight box per region, followed by the focusable element placed over the largest region
    Layout(content = {
        bounds.forEach { _ ->
            Box(modifier = if (isFocused) Modifier.background(ReplicaColors.focusedZoneOverlay) else Modifier)
        }
        Box(modifier = modifier)
    }, measurePolicy = MeasurePolicy { measurables, _ ->
        val regionMeasurables = measurables.dropLast(1)
        // Pairs each region box with its bounds by index, since one box is emitted per bound.
        // Negative sizes are clamped to 0 because fixed Constraints reject them.
        val placeables = regionMeasurables.mapIndexed { i, m ->
            val b = bounds[i]
            m.measure(Constraints.fixed(b.width.coerceAtLeast(0), b.height.coerceAtLeast(0)))
        }
        val btn = measurables.last().measure(
            Constraints.fixed(largest.width.coerceAtLeast(0), largest.height.coerceAtLeast(0))
        )
        // Reports a zero size and places children at absolute positions relative to the overlay's
        // origin, so the overlay takes no layout space itself.
        layout(0, 0) {
            placeables.forEachIndexed { i, p -> val b = bounds[i]; p.place(b.x, b.y) }
            btn.place(largest.x, largest.y)
        }
    })
}

/**
 * Example: c = [0.1, 0.2, 0.5, 0.6], pdfWidth 1000, pdfHeight 2000, scale 0.5, offset (10, 20)
 * gives l = 100 and t = 400. That yields x = 60, y = 220, width = 200 and height = 400, with toInt
 * truncating.
 */
private fun calculateRegionBounds(coords: List<FloatArray>, pdfWidth: Int, pdfHeight: Int, scale: Float, offsetX: Float, offsetY: Float): List<RegionScreenBounds> = coords.map { c ->
    val l = c[0] * pdfWidth
    val t = c[1] * pdfHeight
    RegionScreenBounds(
        x = (l * scale + offsetX).toInt(),
        y = (t * scale + offsetY).toInt(),
        width = ((c[2] * pdfWidth - l) * scale).toInt(),
        height = ((c[3] * pdfHeight - t) * scale).toInt()
    )
}

// Picks the region with the largest area in normalized (clamped) page coordinates
private fun findLargestRegion(bounds: List<RegionScreenBounds>, coords: List<FloatArray>): RegionScreenBounds {
    // With no regions, the focusable element gets a zero-size box at the origin.
    if (bounds.isEmpty()) return RegionScreenBounds(0, 0, 0, 0)
    return bounds.mapIndexed { i, b ->
        val c = coords[i]
        // Clamping keeps off-page parts from counting. Area is compared in page fractions, not
        // pixels, and maxByOrNull keeps the first of equal areas.
        val w = (c[2].coerceIn(0f, 1f) - c[0].coerceIn(0f, 1f))
        val h = (c[3].coerceIn(0f, 1f) - c[1].coerceIn(0f, 1f))
        b to (w * h)
    }.maxByOrNull { it.second }?.first ?: RegionScreenBounds(0, 0, 0, 0)
}

/**
 * Uses the zone's primary coordinates. The x and y passed are the top-left corner in scaled page
 * pixels without the pan offset, followed by the scale and the coordinates joined by commas.
 */
private fun handleAccessibilityClick(zone: ArticleZone, pdfWidth: Int, pdfHeight: Int, scale: Float, listener: OnPDFClickListener?) {
    val c = zone.coordinates
    listener?.onPDFClicked(
        (pdfWidth * scale).toInt(),
        (pdfHeight * scale).toInt(),
        c[0] * pdfWidth * scale,
        c[1] * pdfHeight * scale,
        scale,
        c.joinToString(",")
    )
}

/*
 * Shows one PDF page as a zoomable, pannable bitmap with clickable article zones on top.
 * PDFReaderContent holds the page state, the measured container size and the latest rendered
 * bitmap, builds a transform state from them, and hands everything to the private PDFReaderUI.
 * PDFReaderUI draws the bitmap, routes key and pointer input, and reports its measured size back
 * up so the transform and the renderer can use it. Scale is used in two forms: the live value for
 * drawing and a debounced value for re-rendering the bitmap.
 */
package be.com.misafen.sdk.reader.replica.presentation

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import be.com.misafen.sdk.reader.replica.data.ReaderReplica
import be.com.misafen.sdk.reader.replica.domain.interfaces.OnPDFClickListener
import be.com.misafen.sdk.reader.replica.domain.model.ArticleZone
import be.com.misafen.sdk.reader.replica.domain.model.OrientationZoomConfig
import be.com.misafen.sdk.reader.replica.domain.model.PDFTransformState
import be.com.misafen.sdk.reader.replica.presentation.components.PDFBitmapRenderer
import be.com.misafen.sdk.reader.replica.presentation.state.rememberPDFState
import be.com.misafen.sdk.reader.replica.presentation.state.rememberPDFTransformState
import keyboard.handleKeyboardInput
import kotlinx.coroutines.delay
import java.io.File

@Composable
fun PDFReaderContent(
    modifier: Modifier = Modifier,
    pdfFile: File,
    enableClick: Boolean,
    enableZoom: Boolean,
    listener: OnPDFClickListener?,
    articles: List<ArticleZone>,
    orientationZoomConfig: OrientationZoomConfig,
    color: Color = Color.White,
    replica: ReaderReplica? = null
) {
    val pdfState = rememberPDFState(pdfFile)
    // Starts at zero until the first onSizeChanged callback from PDFReaderUI, so the first
    // transform and render both see an empty container.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    // Stays null until the renderer delivers its first bitmap; until then the Canvas draws
    // nothing.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }

    val transformState = rememberPDFTransformState(
        containerSize = containerSize,
        pdfWidth = pdfState.pdfWidth,
        pdfHeight = pdfState.pdfHeight,
        orientationZoomConfig = orientationZoomConfig,
        enableZoom = enableZoom
    )

    // ✅ Observe zoom state and notify app
    LaunchedEffect(transformState.scale, transformState.minScale) {
        // A scale counts as user zoom only when it is more than 25% above the minimum. For
        // example, minScale 0.8 gives a threshold of 1.0, so a scale of 1.1 reports true and 0.95
        // reports false.
        val threshold = transformState.minScale * 1.25f
        val isUserZoom = transformState.scale > threshold
        replica?.updateZoomState(isUserZoom)
    }

    // ✅ Debounce scale to trigger rerender after gesture ends
    val debouncedScale = remember { mutableFloatStateOf(transformState.scale) }
    // Each scale change cancels the running effect and starts it again, so the value is copied
    // only once scale has stayed the same for 50 ms. During a pinch that changes scale every 16
    // ms, no re-render happens until the fingers stop.
    LaunchedEffect(transformState.scale) {
        delay(50)
        debouncedScale.floatValue = transformState.scale
    }

    val currentPage = pdfState.currentPage
    // The bitmap is rendered at the debounced scale but drawn at the live scale, so during a
    // gesture the previous bitmap is stretched until a new one arrives.
    PDFBitmapRenderer(
        page = currentPage,
        pdfWidth = pdfState.pdfWidth,
        pdfHeight = pdfState.pdfHeight,
        renderScale = debouncedScale.floatValue,
        containerSize = containerSize,
    ) {
        // Storing the new bitmap recomposes PDFReaderUI, which then redraws the page with it.
        bitmap = it
    }

    PDFReaderUI(
        modifier = modifier,
        bitmap = bitmap,
        enableClick = enableClick,
        enableZoom = enableZoom,
        clickListener = listener,
        articles = articles,
        pdfWidth = pdfState.pdfWidth,
        pdfHeight = pdfState.pdfHeight,
        transformState = transformState,
        onContainerSizeChanged = {
            containerSize = it
        },
        color = color
    )
}


@Composable
private fun PDFReaderUI(
    modifier: Modifier,
    bitmap: Bitmap?,
    enableClick: Boolean,
    enableZoom: Boolean,
    clickListener: OnPDFClickListener?,
    articles: List<ArticleZone>,
    pdfWidth: Int,
    pdfHeight: Int,
    transformState: PDFTransformState,
    onContainerSizeChanged: (IntSize) -> Unit,
    color: Color = Color.White
) {
    // Track focused article for keyboard navigation
    var focusedArticleZone by remember { mutableStateOf<ArticleZone?>(null) }

    // A local copy of the container size, kept for the key handler; the parent keeps its own copy
    // through the callback.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }

    // Remember the current transform state to avoid stale closures in pointerInput
    val currentTransformState = rememberUpdatedState(transformState)

    Box(modifier = modifier
        .fillMaxSize()
        .background(color)
        .onSizeChanged {
            // The local copy is updated before the parent is notified, so both copies hold the
            // same size.
            containerSize = it
            onContainerSizeChanged(it)
        }
        .onKeyEvent {
            // Reads the article last focused through the overlays and the transform state passed
            // in on this composition.
            handleKeyboardInput(
                keyEvent = it.nativeKeyEvent,
                focusedArticle = focusedArticleZone,
                pdfWidth = pdfWidth,
                pdfHeight = pdfHeight,
                containerSize = containerSize,
                transformState = transformState,
                enableZoom = enableZoom
            )
        }

        // Single gesture handler for all interactions
        .pointerInput(enableClick, enableZoom, clickListener, articles, pdfWidth, pdfHeight) {
            // The handler restarts when any of these keys change. The transform is not a key; it
            // is read through the updated state, so it never causes a restart.
            handleUnifiedGestures(
                scope = this,
                isClickEnabled = enableClick,
                isZoomEnabled = enableZoom,
                pdfClickListener = clickListener,
                clickableArticles = articles,
                pdfWidth = pdfWidth,
                pdfHeight = pdfHeight,
                transformState = currentTransformState,
            )
        },
        contentAlignment = Alignment.TopStart) {

        // PDF background - render the bitmap directly
        Canvas(modifier = Modifier.fillMaxSize()) {
            if (bitmap != null) {
                // The drawn size is the page size times the live scale. For example, a 600 by 800
                // page at scale 1.5 is drawn at 900 by 1200. The offsets are truncated to whole
                // pixels.
                val scaledWidth = pdfWidth * transformState.scale
                val scaledHeight = pdfHeight * transformState.scale

                drawImage(
                    image = bitmap.asImageBitmap(),
                    dstOffset = IntOffset(
                        transformState.offsetX.toInt(),
                        transformState.offsetY.toInt()
                    ),
                    dstSize = IntSize(
                        scaledWidth.toInt(),
                        scaledHeight.toInt()
                    )
                )
            }
        }

        // Article overlays
        if (enableClick && articles.isNotEmpty()) {
            // Drawn only when clicks are enabled and there are articles. The focus callback stores
            // the article the keyboard handler acts on.
            ArticleOverlays(
                articles = articles,
                pdfWidth = pdfWidth,
                pdfHeight = pdfHeight,
                scale = transformState.scale,
                offsetX = transformState.offsetX,
                offsetY = transformState.offsetY,
                listener = clickListener,
                onArticleFocused = { focusedArticleZone = it })
        }
    }
}

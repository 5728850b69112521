package be.com.misafen.sdk.reader.replica.presentation.components

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.IntSize

import rendering.maxRenderScale

import kotlin.math.min

/**
 * Internal utility Composable responsible for asynchronously rendering a single PDF page
 * into an Android Bitmap and notifying a callback when the bitmap is ready.
 *
 * This function executes the rendering inside a [LaunchedEffect] keyed on the page,
 * scale and container size.
 *
 * Note: This composable does not draw the bitmap on screen. It only produces
 * the bitmap and delivers it through [onBitmapRendered].
 *
 * Responsibilities:
 * - Render the page at a scale never exceeding [maxRenderScale].
 * - Provide the bitmap result to the parent Composable.
 *
 * @param page Optional [PdfRenderer.Page] to be rendered.
 * @param pdfWidth Width of the PDF page.
 * @param pdfHeight Height of the PDF page.
 * @param renderScale The intended rendering scale (clamped to [maxRenderScale]).
 * @param containerSize The Composable viewport size used to validate rendering.
 * @param onBitmapRendered Callback invoked once the Bitmap has been successfully created.
 */
@Composable
internal fun PDFBitmapRenderer(
    page: PdfRenderer.Page?,
    pdfWidth: Int,
    pdfHeight: Int,
    renderScale: Float,
    containerSize: IntSize,
    onBitmapRendered: (Bitmap) -> Unit
) {
    // The effect is keyed on the clamped value, so any scale above maxRenderScale maps to the same
    // key and causes no re-render.
    val safeRenderScale = min(renderScale, maxRenderScale)

    LaunchedEffect(page, safeRenderScale, containerSize) {
        // Before layout the container can be 0×0. The effect waits here and reruns once the size
        // changes.
        if (page == null || containerSize.width <= 0 || containerSize.height <= 0) return@LaunchedEffect

        // Truncates toward zero. For example, 600 × 1.5 = 900 px.
        val scaledWidth = (pdfWidth * safeRenderScale).toInt()
        val scaledHeight = (pdfHeight * safeRenderScale).toInt()

        // Bitmap.createBitmap throws on zero or negative dimensions.
        if (scaledWidth <= 0 || scaledHeight <= 0) return@LaunchedEffect

        try {
            // ARGB_8888 uses 4 bytes per pixel. For example, 900×1200 needs about 4.3 MB.
            val bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            // With no clip or transform, the page is scaled to fill the whole bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            onBitmapRendered(bitmap)
        } catch (e: Exception) {
            // Only Exception is caught. On failure the callback is never invoked.
            e.printStackTrace()
        }
    }
}

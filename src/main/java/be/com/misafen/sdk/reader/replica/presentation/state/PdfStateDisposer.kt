package be.com.misafen.sdk.reader.replica.presentation.state

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * The result of the DisposableEffect block in [rememberPDFState].
 *
 * @property currentPage The mutable state holding the current [PdfRenderer.Page] instance.
 * @property pdfRenderer The mutable state holding the [PdfRenderer] instance.
 */
internal class PdfStateDisposer(
    private val currentPage: MutableState<PdfRenderer.Page?>,
    private val pdfRenderer: MutableState<PdfRenderer?>
) : DisposableEffectResult {

    /**
     * Cleans up the resources held by the [PdfRenderer] and [PdfRenderer.Page] instances.
     * Ensures that any open page and the renderer are properly closed when they are no longer needed.
     */
    override fun dispose() {
        // The page is closed before the renderer that opened it. Either may be null if opening
        // failed or the document has no pages.
        currentPage.value?.close()
        currentPage.value = null
        pdfRenderer.value?.close()
        pdfRenderer.value = null
    }
}

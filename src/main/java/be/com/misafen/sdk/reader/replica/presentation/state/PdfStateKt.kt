package be.com.misafen.sdk.reader.replica.presentation.state

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import be.com.misafen.sdk.reader.replica.data.logger.ReaderReplicaConfig
import be.com.misafen.sdk.reader.replica.domain.model.PDFState
import java.io.File

/**
 * Composable function that remembers and provides the state of a PDF document.
 *
 * It opens the PDF file using [PdfRenderer], opens the first page, and provides access to
 * the document and the current page's dimensions.
 *
 * @param pdfFile The PDF file to be rendered.
 * @return A [PDFState] object containing the [PdfRenderer] instance, the currently open page,
 * and the page dimensions.
 */
@Composable
fun rememberPDFState(pdfFile: File): PDFState {
    // Kept in remembered state so the values outlive recomposition. The effect's writes trigger a
    // recomposition that returns the filled PDFState; until then the renderer and page are null
    // and both sizes are 0.
    val pdfRenderer = remember { mutableStateOf<PdfRenderer?>(null) }
    val currentPage = remember { mutableStateOf<PdfRenderer.Page?>(null) }
    val pageWidth = remember { mutableIntStateOf(0) }
    val pageHeight = remember { mutableIntStateOf(0) }

    // DisposableEffect is used to manage the lifecycle of the PdfRenderer
    DisposableEffect(pdfFile) {
        try {
            val fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            val renderer = try {
                PdfRenderer(fileDescriptor)
            } catch (e: Exception) {
                fileDescriptor.close()
                throw e
            }
            pdfRenderer.value = renderer

            // An empty document leaves the page null and the size 0 x 0.
            if (renderer.pageCount > 0) {
                val page = renderer.openPage(0)
                currentPage.value = page
                pageWidth.intValue = page.width
                pageHeight.intValue = page.height
            }
        } catch (e: Exception) {
            // On failure, such as a missing or non-PDF file, the state stays null and 0.
            ReaderReplicaConfig.logger.e("Failed to open PDF file: ${pdfFile.absolutePath}", e)
        }

        // Runs when pdfFile changes or this call leaves composition.
        PdfStateDisposer(currentPage, pdfRenderer)
    }

    return PDFState(
        pdfRenderer.value,
        currentPage.value,
        pageWidth.intValue,
        pageHeight.intValue
    )
}

package be.com.misafen.sdk.reader.replica.domain.model

import android.graphics.pdf.PdfRenderer

/**
 * Data class representing the state of the PDF, including renderer and current page.
 *
 * @property pdfRenderer The PdfRenderer instance, or null if not initialized.
 * @property currentPage The current PDF page being displayed, or null if not available.
 * @property pdfWidth The width of the current PDF page in pixels.
 * @property pdfHeight The height of the current PDF page in pixels.
 */
data class PDFState(
    val pdfRenderer: PdfRenderer?,
    val currentPage: PdfRenderer.Page?,
    val pdfWidth: Int,
    val pdfHeight: Int
)

package pdf

import java.io.File

/**
 * Checks this file the way app.pdf.file.validatePdfFile does: it must exist, not be a directory,
 * and end in ".pdf" (any case).
 *
 * @throws app.click.MissingFileException if the file does not exist.
 * @throws app.click.InvalidFormatException if it is a directory or not a PDF.
 */
fun File.validatePdfFile() = app.pdf.file.validatePdfFile(this)

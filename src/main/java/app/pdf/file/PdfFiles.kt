package app.pdf.file

import app.click.InvalidFormatException
import app.click.MissingFileException
import be.com.misafen.sdk.reader.replica.data.logger.ReaderReplicaConfig
import java.io.File

/**
 * Validates that the PDF file exists, is not a directory, and has a PDF extension.
 *
 * @param file The file to validate.
 * @throws MissingFileException if the file does not exist.
 * @throws InvalidFormatException if the file is a directory or does not have a PDF extension.
 */
fun validatePdfFile(file: File) {
    // Existence is checked first so a missing path raises MissingFileException rather than a
    // format error.
    if (!file.exists()) {
        ReaderReplicaConfig.logger.d("File does not exist: $file")
        throw MissingFileException("File does not exist: $file")
    }
    // A directory named like a PDF would pass the extension check, so it is rejected before that
    // check.
    if (file.isDirectory) {
        ReaderReplicaConfig.logger.d("Provided path is a directory: $file")
        throw InvalidFormatException("Provided path is a directory, not a PDF file.")
    }
    // The comparison ignores case, so "scan.PDF" is accepted.
    if (!file.extension.equals("pdf", ignoreCase = true)) {
        ReaderReplicaConfig.logger.d("File is not PDF: ${file.extension}")
        throw InvalidFormatException(file.extension)
    }
}

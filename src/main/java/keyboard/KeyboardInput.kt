package keyboard

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.unit.IntSize
import be.com.misafen.sdk.reader.replica.domain.model.ArticleZone
import be.com.misafen.sdk.reader.replica.domain.model.PDFTransformState

/**
 * Pans (arrows, Page Up/Down, Home, End) or, with Ctrl and zoom enabled, zooms (+, -, 0) the
 * page for a key event of the reader's container; zoom centres on [focusedArticle] when one has
 * focus.
 *
 * @return True if the key was handled.
 */
internal fun handleKeyboardInput(
    keyEvent: NativeKeyEvent,
    focusedArticle: ArticleZone?,
    pdfWidth: Int,
    pdfHeight: Int,
    containerSize: IntSize,
    transformState: PDFTransformState,
    enableZoom: Boolean
): Boolean = app.pdf.view.handleKeyboardInput(
    KeyEvent(keyEvent),
    focusedArticle,
    pdfWidth,
    pdfHeight,
    containerSize,
    transformState,
    enableZoom
)

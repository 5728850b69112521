package app.pdf.view

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.IntSize
import be.com.misafen.sdk.reader.replica.domain.model.ArticleZone
import be.com.misafen.sdk.reader.replica.domain.model.PDFTransformState

/**
 * Handles keyboard input for pan and zoom operations.
 *
 * @param keyEvent The keyboard event.
 * @param zone The zone for zoom positioning.
 * @param width The width of the source content.
 * @param height The height of the source content.
 * @param packedCanvasSize The canvas size.
 * @param transformState The transform state.
 * @param allowZoomAndRotation Whether zoom is allowed.
 * @return True if the key event was handled, false otherwise.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun handleKeyboardInput(
    keyEvent: KeyEvent,
    zone: ArticleZone?,
    width: Int,
    height: Int,
    packedCanvasSize: IntSize,
    transformState: PDFTransformState,
    allowZoomAndRotation: Boolean
): Boolean {
    // Only KeyDown is handled; KeyUp and other event types return false so they stay unconsumed.
    if (keyEvent.type != KeyEventType.KeyDown) {
        return false
    }

    // With zoom disabled, Ctrl is ignored: Ctrl+arrow still pans, and Ctrl+Plus reaches the pan
    // handler, which returns false.
    return if (keyEvent.isCtrlPressed && allowZoomAndRotation) {
        handleKeyboardZoom(
            keyEvent,
            zone,
            width,
            height,
            packedCanvasSize,
            transformState
        )
    } else {
        handleKeyboardPan(
            keyEvent,
            height,
            packedCanvasSize,
            transformState
        )
    }
}

/**
 * Handles keyboard pan operations.
 *
 * @param keyEvent The keyboard event.
 * @param height The height of the source content.
 * @param packedCanvasSize The canvas size.
 * @param transformState The transform state.
 * @return True if the key event was handled, false otherwise.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun handleKeyboardPan(
    keyEvent: KeyEvent,
    height: Int,
    packedCanvasSize: IntSize,
    transformState: PDFTransformState
): Boolean {
    // Deltas move the content offset, so they point opposite to the key: Left adds 50 to X,
    // shifting content right to reveal its left side.
    val (deltaX, deltaY) = when (keyEvent.key) {
        Key.DirectionLeft -> 50f to 0f
        Key.DirectionRight -> -50f to 0f
        Key.DirectionUp -> 0f to 50f
        Key.DirectionDown -> 0f to -50f
        Key.PageUp -> 0f to 300f
        Key.PageDown -> 0f to -300f
        Key.Home -> {
            // Zoomed in, Home puts the content's top edge at the canvas top; at min scale it
            // centres vertically, e.g. canvas 1000, height 800, scale 1 gives 100.
            val newOffsetY = if (transformState.scale > transformState.minScale) {
                0f
            } else {
                val (_, canvasHeight) = packedCanvasSize
                val scaledHeight = height * transformState.scale
                (canvasHeight - scaledHeight) / 2f
            }
            // The target offset is turned into a delta from the current offsetY so it goes through
            // the same applyPan call as the arrow keys.
            0f to (newOffsetY - transformState.offsetY)
        }

        Key.MoveEnd -> {
            val scaledHeight = height * transformState.scale
            val (_, canvasHeight) = packedCanvasSize
            // Zoomed in, the bottom edge is aligned to the canvas bottom, e.g. canvas 1000, scaled
            // height 2400 gives -1400.
            val newOffsetY = if (transformState.scale > transformState.minScale) {
                canvasHeight - scaledHeight
            } else {
                (canvasHeight - scaledHeight) / 2f
            }
            0f to (newOffsetY - transformState.offsetY)
        }

        else -> return false
    }

    transformState.applyPan(deltaX, deltaY)
    return true
}

/**
 * Handles keyboard zoom operations.
 *
 * @param keyEvent The keyboard event.
 * @param zone The zone for zoom positioning.
 * @param width The width of the source content.
 * @param height The height of the source content.
 * @param packedCanvasSize The canvas size.
 * @param transformState The transform state.
 * @return True if the key event was handled, false otherwise.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun handleKeyboardZoom(
    keyEvent: KeyEvent,
    zone: ArticleZone?,
    width: Int,
    height: Int,
    packedCanvasSize: IntSize,
    transformState: PDFTransformState
): Boolean {
    val zoomFactor = when (keyEvent.key) {
        // 0.833 is about 1/1.2, so Minus roughly undoes Plus (1.2 × 0.833 = 0.9996).
        Key.Equals, Key.Plus -> 1.2f
        Key.Minus -> 0.833f
        Key.Zero -> {
            // The factor minScale / scale brings the scale back to minScale around the canvas
            // centre; at minScale nothing changes, but the key is still consumed.
            if (transformState.scale != transformState.minScale) {
                val (canvasWidth, canvasHeight) = packedCanvasSize

                transformState.applyZoom(
                    transformState.minScale / transformState.scale,
                    canvasWidth / 2f,
                    canvasHeight / 2f
                )
            }
            return true
        }

        else -> return false
    }

    // The zone centre is mapped from normalised page coordinates to screen space, e.g. left 0.2,
    // right 0.4, width 1000 gives 300; with scale 2 and offsetX -100 the focus is 500.
    val (focusX, focusY) = zone?.let {
        val (left, top, right, bottom) = it.coordinates
        val centerX = (left + right) / 2f * width
        val centerY = (top + bottom) / 2f * height
        val screenX = centerX * transformState.scale + transformState.offsetX
        val screenY = centerY * transformState.scale + transformState.offsetY
        screenX to screenY
    } ?: run {
        val (canvasWidth, canvasHeight) = packedCanvasSize
        canvasWidth / 2f to canvasHeight / 2f
    }

    transformState.applyZoom(zoomFactor, focusX, focusY)
    return true
}

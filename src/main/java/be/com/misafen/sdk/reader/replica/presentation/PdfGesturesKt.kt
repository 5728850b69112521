/*
 * Turns each pointer gesture on a PDF page into either a zoom and pan of the shared
 * PDFTransformState or a tap reported to a click listener. handleUnifiedGestures reads the events
 * of one gesture until every pointer lifts, sending multi-finger events to handleMultiTouchGesture
 * and single-finger events to handleSingleTouchMovement. Tap eligibility lives in isTapCandidate
 * and pastTouchSlop, which SingleTouchResult carries back between events. After the last pointer
 * lifts, a gesture with no consumed change goes to processTapIfValid, which maps the down position
 * into PDF coordinates and notifies the listener.
 */
package be.com.misafen.sdk.reader.replica.presentation

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import app.pdf.view.findClickedArticle
import app.pdf.view.getScaledPDFDimensions
import app.pdf.view.isWithinPDFBounds
import app.pdf.view.notifyPDFClick
import app.pdf.view.screenToPdfCoordinates
import be.com.misafen.sdk.reader.replica.data.logger.ReaderReplicaConfig
import be.com.misafen.sdk.reader.replica.domain.interfaces.OnPDFClickListener
import be.com.misafen.sdk.reader.replica.domain.model.ArticleZone
import be.com.misafen.sdk.reader.replica.domain.model.PDFTransformState

internal suspend fun handleUnifiedGestures(
    scope: PointerInputScope,
    isClickEnabled: Boolean,
    isZoomEnabled: Boolean,
    pdfClickListener: OnPDFClickListener?,
    clickableArticles: List<ArticleZone>,
    pdfWidth: Int,
    pdfHeight: Int,
    transformState: State<PDFTransformState>
) {
    scope.awaitEachGesture {
        // With requireUnconsumed set to false, the gesture still starts when another handler has
        // already consumed the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        val downPos = down.position
        // A tap is possible only when clicks are enabled; a zoom event or moving past touch slop
        // clears this flag for the rest of the gesture.
        var isTapCandidate = isClickEnabled
        var pastTouchSlop = false
        var consumed = false
        
        // Wait for first event for this gesture
        var event = awaitPointerEvent()

        while (true) {
             // 1. Check if the event was already consumed elsewhere
             if (event.changes.any { it.isConsumed }) {
                 // The loop keeps running until the pointers lift, but the tap check after the
                 // loop is skipped once this flag is set.
                 consumed = true
                 // no tap is dispatched for this gesture once something else consumed it
             } else {
                 // 2. Process Zoom/Pan if zoom is enabled and more than 1 finger
                 if (event.changes.size > 1 && isZoomEnabled) {
                     // When zoom is disabled, events with two or more pointers match neither
                     // branch, so they are ignored and the tap candidate stays unchanged.
                     handleMultiTouchGesture(event, transformState.value)
                     isTapCandidate = false
                 } 
                 // 3. Process Single Finger Pan and Tap tracking
                 else if (event.changes.size == 1) {
                     val movementResult = handleSingleTouchMovement(
                         scope,
                         event.changes[0],
                         downPos,
                         isTapCandidate,
                         pastTouchSlop,
                         isZoomEnabled,
                         transformState.value
                     )
                     isTapCandidate = movementResult.isTapCandidate
                     pastTouchSlop = movementResult.pastTouchSlop
                 }
             }
             
             // Wait for next event while any pointer is still pressed
             val anyPressed = event.changes.any { it.pressed }
             // The loop exits on the first event in which no pointer is pressed, which is the
             // final lift.
             if (!anyPressed) break
             event = awaitPointerEvent()
        }

        if (!consumed) {
            processTapIfValid(clickableArticles, isTapCandidate, pastTouchSlop, pdfClickListener, pdfWidth, pdfHeight, transformState.value, downPos)
        }
    }
}

private fun handleMultiTouchGesture(
    event: PointerEvent,
    state: PDFTransformState
) {
    val zoom = event.calculateZoom()
    val pan = event.calculatePan()
    // With useCurrent set to false, the centroid comes from the previous positions, so the zoom is
    // anchored where the fingers were before this move.
    val centroid = event.calculateCentroid(useCurrent = false)

    if (centroid != Offset.Unspecified) {
        state.applyZoom(zoom, centroid.x, centroid.y)
    }
    // The pan is applied even when the centroid is unspecified and the zoom step was skipped.
    state.applyPan(pan.x, pan.y)
    
    // The event was handled here, so consume all of its changes
    event.changes.forEach { it.consume() }
}

private fun handleSingleTouchMovement(
    scope: PointerInputScope,
    change: PointerInputChange,
    downPos: Offset,
    isTapCandidate: Boolean,
    pastTouchSlop: Boolean,
    isZoomEnabled: Boolean,
    state: PDFTransformState
): SingleTouchResult {
    var newTapCandidate = isTapCandidate
    var newPastTouchSlop = pastTouchSlop
    
    if (!newPastTouchSlop) {
        // The distance is measured from the down position, not from the last event. For example, a
        // total move of (6, 8) gives a distance of 10, which is past a slop of 8. Once set, the
        // slop flag never resets.
        if ((change.position - downPos).getDistance() > scope.viewConfiguration.touchSlop) {
            newTapCandidate = false
            newPastTouchSlop = true
        }
    }

    if (newPastTouchSlop && change.positionChanged()) {
        val change2 = change.position - change.previousPosition

        // Horizontal lock: if zoom is at minimum, ignore horizontal movement
        val minZoomThreshold = state.minScale * 1.25f
        val isAtMinZoom = state.scale <= minZoomThreshold
        val panX = if (isAtMinZoom) 0f else change2.x
        val panY = change2.y

        // If we are at minimum zoom and the user intends HORIZONTAL swipe, we DON'T consume.
        val isHorizontalDominant = kotlin.math.abs(change2.x) > kotlin.math.abs(change2.y)
        // At minimum zoom, a delta of (10, 3) pans only 3 vertically and is left unconsumed so an
        // outer handler can take the swipe. A delta of (3, 10) is consumed.
        val shouldConsume = !(isAtMinZoom && isHorizontalDominant)

        state.applyPan(panX, panY)

        if (shouldConsume) {
            change.consume()
        }
    }
    
    // Both flags come back in a new result because Kotlin parameters cannot be reassigned.
    return SingleTouchResult(newTapCandidate, newPastTouchSlop)
}

private fun processTapIfValid(
    clickableArticles: List<ArticleZone>,
    isTapCandidate: Boolean,
    pastTouchSlop: Boolean,
    pdfClickListener: OnPDFClickListener?,
    pdfWidth: Int,
    pdfHeight: Int,
    state: PDFTransformState,
    downPos: Offset
) {
    if (isTapCandidate && !pastTouchSlop && pdfClickListener != null) {
        // The down position is mapped with the transform as it is at lift time, not as it was at
        // touch-down.
        handleTapClick(clickableArticles, pdfClickListener, pdfWidth, pdfHeight, state.scale, state.offsetX, state.offsetY, downPos)
    }
}

private fun handleTapClick(
    clickableArticles: List<ArticleZone>,
    pdfClickListener: OnPDFClickListener,
    pdfWidth: Int,
    pdfHeight: Int,
    scale: Float,
    offsetX: Float,
    offsetY: Float,
    downPos: Offset
) {
    val pdfCoords = screenToPdfCoordinates(downPos.x, downPos.y, offsetX, offsetY, scale)

    // Taps that map outside the page bounds produce no callback.
    if (isWithinPDFBounds(pdfCoords.x, pdfCoords.y, pdfWidth, pdfHeight)) {
        val scaledDimensions = getScaledPDFDimensions(pdfWidth, pdfHeight, scale)
        // Multiplying the PDF coordinates by the scale puts the reported point in the same space
        // as the scaled dimensions passed to the listener.
        val scaledX = pdfCoords.x * scale
        val scaledY = pdfCoords.y * scale

        val clickedArticle = findClickedArticle(clickableArticles, pdfCoords.x, pdfCoords.y, pdfWidth, pdfHeight)
        // This is the first normalised coordinate of the article that was hit, or an empty string
        // when no article matches.
        val articleCoordinateValue = clickedArticle?.normalisedCoordinates?.get(0) ?: ""

        ReaderReplicaConfig.logger.d("article coordinate is $articleCoordinateValue")

        notifyPDFClick(
            listener = pdfClickListener,
            pdfWidth = scaledDimensions.width,
            pdfHeight = scaledDimensions.height,
            pdfClickedCoordX = scaledX,
            pdfClickedCoordY = scaledY,
            pdfScale = scale,
            articleCoordinateValue = articleCoordinateValue
        )
    }
}

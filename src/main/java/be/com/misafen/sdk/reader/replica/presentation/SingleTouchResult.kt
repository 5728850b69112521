package be.com.misafen.sdk.reader.replica.presentation

/**
 * Result of processing a single-finger gesture.
 *
 * Properties:
 * - `isTapCandidate`: True when the gesture may still be interpreted as a tap.
 * - `pastTouchSlop`: True when the pointer has moved beyond the touch slop.
 */
internal data class SingleTouchResult(
    val isTapCandidate: Boolean,
    val pastTouchSlop: Boolean
)

package theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the PDF replica reader.
 */
object ReplicaColors {
    /** Translucent highlight laid over the zones of the article that has keyboard focus. */
    val focusedZoneOverlay = Color(0x402196F3)
}

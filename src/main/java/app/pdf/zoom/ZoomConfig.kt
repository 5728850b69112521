package app.pdf.zoom

/**
 * The reader's fit modes; the same type as the one OrientationZoomConfig holds.
 */
typealias ZoomConfig = zoom.ZoomConfig

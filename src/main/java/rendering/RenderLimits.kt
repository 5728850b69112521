package rendering

/**
 * Highest scale a page bitmap is rendered at, whatever the zoom (beyond it the bitmap is
 * stretched), which bounds bitmap memory: an A4 page (595 x 842 pt) at 4 is 2380 x 3368 px.
 * Set through ReaderReplica.Builder.setMaxRenderScale (render.setMaxRenderScale).
 */
var maxRenderScale: Float = 4f
    internal set

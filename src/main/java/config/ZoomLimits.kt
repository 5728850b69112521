package config

/**
 * Highest zoom, as a multiple of the page's reference scale. Set through
 * ReaderReplica.Builder.setMaxZoomMultiplier (render.setMaxZoomMultiplier); shared by every reader.
 */
var maxZoomMultiplier: Float = 3f
    internal set

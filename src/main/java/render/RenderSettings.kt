package render

/**
 * Sets the highest zoom as a multiple of the reference scale ([config.maxZoomMultiplier]) for
 * every reader. It must be at least 1, so the highest zoom is never below the fitted page.
 */
fun setMaxZoomMultiplier(multiplier: Float) {
    require(multiplier >= 1f) { "maxZoomMultiplier must be at least 1, was $multiplier" }
    config.maxZoomMultiplier = multiplier
}

/**
 * Sets the highest bitmap render scale ([rendering.maxRenderScale]) for every reader; it must be
 * above 0.
 */
fun setMaxRenderScale(scale: Float) {
    require(scale > 0f) { "maxRenderScale must be above 0, was $scale" }
    rendering.maxRenderScale = scale
}

package zoom

/**
 * How a page is fitted into the viewer when it is first shown (one value for portrait, one for
 * landscape, see OrientationZoomConfig).
 */
enum class ZoomConfig {
    /** The page's width fills the viewer's width. */
    ACTUAL,

    /** The page's height fills the viewer's height. */
    FIT_WIDTH,

    /** The whole page is visible: the smaller of the width and height fits. */
    FIT_PAGE
}

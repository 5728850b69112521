package be.com.misafen.sdk.reader.replica.domain.model

import zoom.ZoomConfig

/**
 * Configuration for zoom behavior based on device orientation.
 *
 * @param portraitConfig Zoom configuration to apply when the device is in portrait mode.
 *                       Defaults to [ZoomConfig.FIT_WIDTH].
 * @param landscapeConfig Zoom configuration to apply when the device is in landscape mode.
 *                        Defaults to [ZoomConfig.FIT_WIDTH].
 */
data class OrientationZoomConfig(
    val portraitConfig: ZoomConfig = ZoomConfig.FIT_WIDTH,
    val landscapeConfig: ZoomConfig = ZoomConfig.FIT_WIDTH
)

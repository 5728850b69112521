/*
 * Lists the three ad formats, each paired with a string key.
 */
package be.misafen.sudinfo.androidApp.logic.ad

enum class AdType(
    val key: String
) {
    BANNER("banner"),
    IMU("imu"),
    NATIVE_AD("native");
}

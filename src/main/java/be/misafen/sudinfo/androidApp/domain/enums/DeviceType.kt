/*
 * Tells phone and tablet layouts apart with two device categories.
 */
package be.misafen.sudinfo.androidApp.domain.enums

enum class DeviceType {
    MOBILE,

    TABLET
}

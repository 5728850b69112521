/*
 * Six constants whose names are their string form exactly as written.
 */
package be.misafen.sudinfo.androidApp.helper

enum class AirshipValues {
    Notifications,
    Newsletters,
    Settings,
    Profile,
    Connection,
    Subscription,
}

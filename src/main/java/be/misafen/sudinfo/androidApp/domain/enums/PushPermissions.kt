/*
 * Push permission state, with NONE kept apart from GRANTED and DENIED.
 */
package be.misafen.sudinfo.androidApp.domain.enums

enum class PushPermissions  {
    NONE, GRANTED, DENIED
}

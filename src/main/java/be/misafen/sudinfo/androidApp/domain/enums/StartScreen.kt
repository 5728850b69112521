/*
 * Start screen options, currently holding only the single NONE constant.
 */
package be.misafen.sudinfo.androidApp.domain.enums

enum class StartScreen {
    NONE
}

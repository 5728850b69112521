@file:JvmName("CanTrackKt")

package be.misafen.sudinfo.androidApp.data.tracking

/**
 * Prefix to mark that a tag corresponds to a section selected.
 */
const val PREFIX_SECTION = "section_"

/**
 * Prefix to mark that a tag corresponds to a bottom navigation tab selected.
 */
const val PREFIX_BOTTOM_TAB = "bottomTab_"

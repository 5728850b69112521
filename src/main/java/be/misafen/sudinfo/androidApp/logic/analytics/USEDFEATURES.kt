/*
 * Declares a fixed set of feature identifiers, and some names, such as régions, keep their
 * accented letters.
 */
package be.misafen.sudinfo.androidApp.logic.analytics

enum class USEDFEATURES {
    sudinfo,
    régions,
    sports,
    videos,
    newspaper,
    max,
    jeux,
    services,
    article,
    video,
    macommune,
    sportrégional,
    filinfo,
}

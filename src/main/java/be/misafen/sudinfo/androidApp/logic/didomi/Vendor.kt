/*
 * Vendors known to the consent layer, each matched against the SDK by its id string.
 */
package be.misafen.sudinfo.androidApp.logic.didomi

enum class Vendor(val id : String) {
    AIRSHIP("c:accengage"),
    ATINTERNET("c:piano"),
    CXENSE("412"),
    FACEBOOK("facebook"),
    GEMIUS("328"),
    GOOGLE("google"),
    OUTBRAIN("164"),
    TWITTER("twitter")
}

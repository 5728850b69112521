/*
 * Pairs each constant with a tag string and gives the companion a map from tag to constant.
 */
package be.misafen.sudinfo.androidApp.logic

import be.misafen.sudinfo.androidApp.utils.EnumCompanion

enum class ExtRefTags(val tag: String) {
    HOME_FRONT("home_front"),
    HOME_LIVE("home_live"),
    /**
     * Entries that share a tag, as the blank ones here do, collapse to one map key, and
     * associateBy keeps the last entry for it.
     */
    HOME_FAVORITES(""),
    HOME_INVOLVE(""),
    REGIONS_FRONT("regions_front"),
    REGIONS_LIVE("regions_live"),
    REGIONS_TOWN("town"),
    REGIONS_INVOLVE(""),
    GAMES_FRONT(""),
    GAMES_GAMES(""),
    GAMES_PRACTICAL(""),
    GAMES_CLUB(""),
    SPORTS_FRONT("sports_front"),
    SPORTS_LIVE("sports_live"),
    SPORTS_REGIONAL("sport_regional"),
    SPORTS_RANKING(""),
    JOURNAL_KIOSK(""),
    JOURNAL_KIOSK_DOWNLOADS(""),
    VIDEO_FRONT("videos_front"),
    ;

    companion object : EnumCompanion<String, ExtRefTags>(
        ExtRefTags.values().associateBy(ExtRefTags::tag)
    )
}

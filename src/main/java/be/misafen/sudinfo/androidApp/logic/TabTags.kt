/*
 * Gives each tab constant a string tag and passes the companion a tag-to-constant map; all twenty
 * tags differ, so each tag finds one constant.
 */
package be.misafen.sudinfo.androidApp.logic

import be.misafen.sudinfo.androidApp.utils.EnumCompanion

enum class TabTags(val tag: String) {
    FRONT("home"),
    PRACTICAL("practical"),
    FAVORITES("favorites"),
    INVOLVE("involve"),
    TOWN("town"),
    CLUB("club"),
    VIDEOS("videos"),
    PODCASTS("podcasts"),
    INFOGRAPHICS("infographics"),
    LIVE("live"),
    SECTION("section"),
    SPORT("sport"),
    /**
     * This is the only camelCase tag, so a lookup must use this exact case.
     */
    REGIONAL_SPORT("regionalSport"),
    FOOTBALL("football"),
    KIOSK("kiosk"),
    DOWNLOADS("kiosk_downloads"),
    FACETS("facets"),
    WEBVIEW("webview"),
    LIVE_SCORE("live_score"),
    RESULT("results"),
    ;

    companion object : EnumCompanion<String, TabTags>(
        TabTags.values().associateBy(TabTags::tag)
    )
}

/*
 * Ties four constants to distinct tag strings and hands the companion a map from each tag to its
 * constant.
 */
package be.misafen.sudinfo.androidApp.logic

import be.misafen.sudinfo.androidApp.utils.EnumCompanion

enum class SingleRegionsTags(val tag: String) {
    HOME("home_front"),
    SPORTS("sports_front"),
    COMMUNE("town"),
    SPORT_CLUBS("sport_clubs"),
    ;

    companion object : EnumCompanion<String, SingleRegionsTags>(
        SingleRegionsTags.entries.associateBy { it.tag }
    )
}

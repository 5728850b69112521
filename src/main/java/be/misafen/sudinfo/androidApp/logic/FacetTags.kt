/*
 * Maps each facet constant to a distinct lowercase tag, and the companion receives a
 * tag-to-constant map, so each tag finds one constant.
 */
package be.misafen.sudinfo.androidApp.logic

import be.misafen.sudinfo.androidApp.utils.EnumCompanion

enum class FacetTags(val tag: String) {
    SUDINFO("sudinfo"),
    REGIONS("regions"),
    GAMES("games"),
    SPORTS("sports"),
    VIDEO("videos"),
    MAX("max"),
    SERVICES("services"),
    NEWSPAPERS("newspapers"),
    ;

    companion object : EnumCompanion<String, FacetTags>(
        FacetTags.values().associateBy(FacetTags::tag)
    )
}

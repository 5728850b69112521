/*
 * Each constant is registered by EditorialAnalyticsConsumer, whose handler ignores the inputs and
 * answers a single parameter holding the constant's eventName, so renaming a value changes what is
 * reported.
 */
package be.misafen.library.editorial.analytics

import be.misafen.library.core.analytics.EventInterface

/** Airship "used_feature" values of the editorial features. */
enum class AirshipEvent(override val eventName: String) : EventInterface {
    ARTICLE("article"),
    VIDEO("video"),
    FACET_SUDINFO("facet_sudinfo"),
    FACET_REGION("facet_region"),
    FACET_SPORTS("facet_sports"),
    FACET_VIDEOS("facet_videos"),
    FACET_JEUX("facet_jeux"),
    FACET_MAX("facet_max"),
    FACET_SERVICES("facet_services"),
    FACET_NEWSPAPER("facet_newspaper"),
    FILINFO_SUDINFO("filinfo_sudinfo"),
    FILINFO_REGION("filinfo_region"),
    MA_COMMUNE("ma_commune"),
    SPORT_REGIONAL("sport_regional"),
    FAQ("faq"),
    REMARKS("remarks"),
}

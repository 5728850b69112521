/*
 * Pairs an event name with one ArticleEventProperties variant as its payload.
 */
package be.misafen.sudinfo.androidApp.domain.entity

data class AnalyticsEvent(
    val eventName: String,
    val properties: ArticleEventProperties
)

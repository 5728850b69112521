package be.misafen.library.user.entity

/** What is measured about a paywall shown on an article. */
data class PaywallAnalytics(
    val paywallVersion: String,
    val url: String?,
    val title: String?,
)

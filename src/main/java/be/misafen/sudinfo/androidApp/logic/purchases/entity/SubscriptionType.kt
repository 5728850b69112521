/*
 * Subscription tiers, each with a mutable lowercase analytics name.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.entity

enum class SubscriptionType(
    var analyticsName: String,
) {
    START("start"),
    PREMIUM("premium"),
}

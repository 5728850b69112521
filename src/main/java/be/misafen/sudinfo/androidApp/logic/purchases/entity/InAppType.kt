/*
 * Kinds of in-app product: consumable purchases or recurring subscriptions.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.entity

enum class InAppType {
    CONSUMABLE,
    SUBSCRIPTION,
}

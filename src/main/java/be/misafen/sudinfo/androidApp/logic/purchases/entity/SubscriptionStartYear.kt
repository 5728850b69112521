/*
 * Start tier billed yearly; the key "subscriptionStartYear" must be present in
 * PurchaseConfig.products, or construction throws in the base class.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.entity

import android.content.Context

class SubscriptionStartYear(context: Context) :
    AbstractInAppProduct(context, "subscriptionStartYear") {

    override val type: InAppType = InAppType.SUBSCRIPTION
    override val period: InAppPeriod = InAppPeriod.YEAR
    override val subscriptionType: SubscriptionType = SubscriptionType.START
}

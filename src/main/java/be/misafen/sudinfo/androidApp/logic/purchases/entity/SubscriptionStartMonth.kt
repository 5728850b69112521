/*
 * Start tier billed monthly; the key "subscriptionStartMonth" must be present in
 * PurchaseConfig.products, or construction throws in the base class.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.entity

import android.content.Context

class SubscriptionStartMonth(context: Context) :
    AbstractInAppProduct(context, "subscriptionStartMonth") {

    override val type: InAppType = InAppType.SUBSCRIPTION
    override val period: InAppPeriod = InAppPeriod.MONTH
    override val subscriptionType: SubscriptionType = SubscriptionType.START
}

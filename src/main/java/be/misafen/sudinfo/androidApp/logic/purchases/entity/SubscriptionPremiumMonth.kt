/*
 * Premium tier billed monthly; the key "subscriptionPremiumMonth" must be present in
 * PurchaseConfig.products, or construction throws in the base class.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.entity

import android.content.Context

class SubscriptionPremiumMonth(context: Context) :
    AbstractInAppProduct(context, "subscriptionPremiumMonth") {

    override val type: InAppType = InAppType.SUBSCRIPTION
    override val period: InAppPeriod = InAppPeriod.MONTH
    override val subscriptionType: SubscriptionType = SubscriptionType.PREMIUM
}

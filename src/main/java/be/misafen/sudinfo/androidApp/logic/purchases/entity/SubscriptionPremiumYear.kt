/*
 * Premium tier billed yearly; the key "subscriptionPremiumYear" must be present in
 * PurchaseConfig.products, or construction throws in the base class.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.entity

import android.content.Context

class SubscriptionPremiumYear(context: Context) :
    AbstractInAppProduct(context, "subscriptionPremiumYear") {

    override val type: InAppType = InAppType.SUBSCRIPTION
    override val period: InAppPeriod = InAppPeriod.YEAR
    override val subscriptionType: SubscriptionType = SubscriptionType.PREMIUM
}

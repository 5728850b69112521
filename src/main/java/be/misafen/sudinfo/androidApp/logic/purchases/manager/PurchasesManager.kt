/*
 * Contract for billing backends: for a given product, report whether a trial exists and its
 * introductory price as text.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.manager

import be.misafen.sudinfo.androidApp.logic.purchases.entity.AbstractInAppProduct

abstract class PurchasesManager {
    abstract fun hasTrialPeriod(purchase: AbstractInAppProduct): Boolean
    abstract fun getIntroductoryPrice(inAppProduct: AbstractInAppProduct): String
}

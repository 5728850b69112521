/*
 * Purchase manager that returns fixed answers without querying billing: every product reports a
 * trial period and an empty introductory price, and the stored context is never read.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.manager

import android.content.Context
import be.misafen.sudinfo.androidApp.logic.purchases.entity.AbstractInAppProduct

/**
 * This class doesn't use any of the Billing 4.0 methods.
 */
class GoogleV4PurchaseManager(
    private var context: Context
) : PurchasesManager() {

    override fun hasTrialPeriod(inAppProduct: AbstractInAppProduct): Boolean = true

    override fun getIntroductoryPrice(inAppProduct: AbstractInAppProduct): String {
        return ""
    }
}

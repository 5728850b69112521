/*
 * Base for purchasable products: each subclass passes a config key and declares its type,
 * subscription tier and period, while the store SKU is read from injected purchase configuration.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.entity

import android.content.Context
import be.misafen.library.user.entity.PurchaseConfig
import java.io.Serializable
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

abstract class AbstractInAppProduct(context: Context, val key: String) : Serializable, DIAware {

    override val di by closestDI(context)

    private val purchaseConfig: PurchaseConfig by instance()

    abstract val type: InAppType
    abstract val subscriptionType: SubscriptionType
    abstract val period: InAppPeriod

    /**
     * Evaluated once at construction, after di above is set up; throws NullPointerException if the
     * key or its skuStore is missing.
     */
    val sku = purchaseConfig.products[key]?.skuStore!!
}

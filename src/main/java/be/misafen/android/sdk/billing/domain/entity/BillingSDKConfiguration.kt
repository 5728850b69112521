/*
 * Setup options: an Android context, flags for which data to initialize, and optional subscription
 * ids.
 */
package be.misafen.android.sdk.billing.domain.entity

import android.content.Context

data class BillingSDKConfiguration(
    val context: Context,
    val needInitializeProducts: Boolean,
    val needInitializeUserSubscription: Boolean,
    val subscriptionIds: List<String>? = null
)

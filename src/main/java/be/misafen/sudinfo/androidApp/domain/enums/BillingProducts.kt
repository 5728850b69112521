/*
 * Lists the subscription offers passed to the billing SDK, each supplying its product identifier
 * string through the interface's value property.
 */
package be.misafen.sudinfo.androidApp.domain.enums

import be.misafen.android.sdk.billing.domain.interfaces.manager.IBillingSDKProductsEnum

/**
 * A product is a available subscription offers by billing
 */
enum class BillingProducts: IBillingSDKProductsEnum {
    START_MONTH {
        override val value = "start_month"
    },
    START_MONTH_9 {
        override val value = "start_month_9"
    },
    START_MONTH_1M1 {
        override val value = "start_month_1m1"
    },
    START_MONTH_3M5 {
        override val value = "start_month_3m5"
    },
    PREMIUM_MONTH {
        override val value = "premium_month_2021"
    };

    /**
     * Abstract here so every constant must define its own identifier, which need not match the
     * constant's name.
     */
    abstract override val value: String
}

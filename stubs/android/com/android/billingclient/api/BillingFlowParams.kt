// Stand-in for Play Billing (the Play Store service is absent here): what a purchase flow would buy.
package com.android.billingclient.api

class BillingFlowParams private constructor(
    val productDetailsParamsList: List<ProductDetailsParams>,
    val subscriptionUpdateParams: SubscriptionUpdateParams?,
) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null

            fun setProductDetails(productDetails: ProductDetails): Builder = apply { this.productDetails = productDetails }

            fun setOfferToken(offerToken: String): Builder = apply { this.offerToken = offerToken }

            /**
             * Only the product details are required here; Play Billing also refuses a subscription
             * product built without an offer token, which this stub accepts with a null token.
             */
            fun build(): ProductDetailsParams =
                ProductDetailsParams(requireNotNull(productDetails) { "Product details must be set" }, offerToken)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class SubscriptionUpdateParams private constructor(val oldPurchaseToken: String, val replacementMode: Int) {

        object ReplacementMode {
            const val CHARGE_PRORATED_PRICE = 2
        }

        class Builder internal constructor() {
            private var oldPurchaseToken: String? = null
            private var replacementMode = 0

            fun setOldPurchaseToken(purchaseToken: String): Builder = apply { oldPurchaseToken = purchaseToken }

            fun setSubscriptionReplacementMode(replacementMode: Int): Builder = apply { this.replacementMode = replacementMode }

            fun build(): SubscriptionUpdateParams =
                SubscriptionUpdateParams(requireNotNull(oldPurchaseToken) { "Old purchase token must be set" }, replacementMode)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder internal constructor() {
        private var productDetailsParamsList: List<ProductDetailsParams> = emptyList()
        private var subscriptionUpdateParams: SubscriptionUpdateParams? = null

        fun setProductDetailsParamsList(list: List<ProductDetailsParams>): Builder = apply { productDetailsParamsList = list.toList() }

        fun setSubscriptionUpdateParams(params: SubscriptionUpdateParams): Builder = apply { subscriptionUpdateParams = params }

        fun build(): BillingFlowParams {
            require(productDetailsParamsList.isNotEmpty()) { "Details of the product to buy must be set" }
            return BillingFlowParams(productDetailsParamsList, subscriptionUpdateParams)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

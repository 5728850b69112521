package be.misafen.library.user.analytics

import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.analytics.pianoLevelParameters
import be.misafen.library.user.entity.OfferContext
import be.misafen.library.user.entity.PaywallAnalytics
import be.misafen.library.user.entity.ProductAnalytics
import be.misafen.library.user.entity.ProductType

/**
 * Gives [mediator] the parameters of the user events: the offer context and product type given
 * with the Firebase events; the Piano levels, plus the product or the paywall given with the
 * Piano events (the home choice's facet id as the last level).
 */
internal class UserAnalyticsConsumer(mediator: AnalyticsMediator) {

    init {
        FirebaseEvent.entries.forEach { event ->
            mediator.register(event) { inputs -> firebaseParameters(inputs) }
        }
        PianoEvent.entries.forEach { event ->
            mediator.register(event) { inputs -> pianoParameters(event, inputs) }
        }
    }

    private fun firebaseParameters(inputs: List<Any?>): Map<String, Any> = buildMap {
        inputs.filterIsInstance<OfferContext>().firstOrNull()?.let { put(OFFER_CONTEXT, it.name.lowercase()) }
        inputs.filterIsInstance<ProductType>().firstOrNull()?.let { put(PRODUCT_TYPE, it.name.lowercase()) }
    }

    private fun pianoParameters(event: PianoEvent, inputs: List<Any?>): Map<String, Any> {
        val choice = when (event) {
            PianoEvent.CLICK_ONBOARDING_HOME_CHOICE, PianoEvent.CLICK_SETTINGS_HOME_CHOICE ->
                inputs.filterIsInstance<String>().firstOrNull()
            else -> null
        }
        return pianoLevelParameters(event.levels.toList() + listOfNotNull(choice)) + buildMap {
            inputs.filterIsInstance<ProductAnalytics>().firstOrNull()?.let { product ->
                product.product.skuStore?.let { put(PRODUCT_ID, it) }
                put(PRODUCT_OFFER, product.product.offerId)
                put(PRODUCT_TYPE, product.productType.name.lowercase())
                put(PRODUCT_PRICE, product.price)
                put(FROM, product.from)
                product.transactionId?.let { put(TRANSACTION_ID, it) }
            }
            inputs.filterIsInstance<PaywallAnalytics>().firstOrNull()?.let { paywall ->
                put(PAYWALL_VERSION, paywall.paywallVersion)
                paywall.url?.let { put(ARTICLE_URL, it) }
                paywall.title?.let { put(ARTICLE_TITLE, it) }
            }
        }
    }

    private companion object {
        const val OFFER_CONTEXT = "offer_context"
        const val PRODUCT_TYPE = "product_type"
        const val PRODUCT_ID = "product_id"
        const val PRODUCT_OFFER = "product_offer"
        const val PRODUCT_PRICE = "product_price"
        const val FROM = "from"
        const val TRANSACTION_ID = "transaction_id"
        const val PAYWALL_VERSION = "paywall_version"
        const val ARTICLE_URL = "article_url"
        const val ARTICLE_TITLE = "article_title"
    }
}

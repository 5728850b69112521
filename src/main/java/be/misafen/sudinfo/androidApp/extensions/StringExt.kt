/*
 * Provides String extensions for text formatting, colour parsing and mapping billing product ids
 * to purchase configuration products; each function stands alone and shares only the file's
 * constants.
 */
package be.misafen.sudinfo.androidApp.extensions

import androidx.compose.ui.graphics.Color
import be.misafen.library.user.entity.PurchaseConfig
import be.misafen.sudinfo.androidApp.domain.enums.BillingProducts
import org.apache.commons.lang3.StringUtils
import java.util.Locale

private const val OFFER_ID_GOOGLE_START = "google_start"
private const val OFFER_ID_GOOGLE_PREMIUM = "google_premium"
private const val PAYMENT_TYPE: String = "inapp_subscription"
const val PREFIX_FACET = "facet"

/**
 * Joins only the first two space-separated words, so "a b c" becomes "ab"; a string without spaces
 * is returned unchanged.
 */
fun String.spaceLess(): String {
    val list = this.split(" ")

    if (list.size > 1) {
        return list[0] + list[1]
    }

    return this
}

/**
 * Lowercases, prefixes and strips accents, so "Économie" becomes "facet_economie".
 */
fun String.formatFacetName(): String {
    return StringUtils.stripAccents(PREFIX_FACET + "_" + this.lowercase())
}

/**
 * Android's parseColor throws IllegalArgumentException for strings it cannot parse.
 */
fun String.toComposeColor(): Color{
    return Color(android.graphics.Color.parseColor(this));
}

fun String.capitalize(): String {
    return if (this.isNotEmpty()) (if (this[0].isLowerCase()) this[0].titlecase(
        Locale.getDefault()
    ) else this[0].toString()) + this.substring(1) else this
}

/**
 * Replaces every '#' with "#FF", so "#112233" becomes "#FF112233", adding a fully opaque alpha
 * byte in front.
 */
fun String.toHexaColor(): String {
    val resp = StringBuilder()

    for (i in 0 until this.length) {
        if (this[i] == '#') {
            resp.append("#FF")
        } else {
            resp.append(this[i])
        }
    }

    return resp.toString()
}

/**
 * Matches the product id case-insensitively; the premium id gets the premium offer, the other
 * start ids the start offer, and any unknown id falls back to START_MONTH.
 */
fun String.toPurchaseConfigProduct(): PurchaseConfig.Product {

    return when (this.lowercase()) {
        BillingProducts.START_MONTH.value.lowercase() -> {
            PurchaseConfig.Product(PAYMENT_TYPE, true, OFFER_ID_GOOGLE_START, BillingProducts.START_MONTH.value)
        }

        BillingProducts.START_MONTH_9.value.lowercase() -> {
            PurchaseConfig.Product(PAYMENT_TYPE, true, OFFER_ID_GOOGLE_START, BillingProducts.START_MONTH_9.value)
        }

        BillingProducts.START_MONTH_1M1.value.lowercase() -> {
            PurchaseConfig.Product(PAYMENT_TYPE, true, OFFER_ID_GOOGLE_START, BillingProducts.START_MONTH_1M1.value)
        }

        BillingProducts.START_MONTH_3M5.value.lowercase() -> {
            PurchaseConfig.Product(PAYMENT_TYPE, true, OFFER_ID_GOOGLE_START, BillingProducts.START_MONTH_3M5.value)
        }

        BillingProducts.PREMIUM_MONTH.value.lowercase() -> {
            PurchaseConfig.Product(PAYMENT_TYPE, true, OFFER_ID_GOOGLE_PREMIUM, BillingProducts.PREMIUM_MONTH.value)
        }

        else -> {
            PurchaseConfig.Product(PAYMENT_TYPE, true, OFFER_ID_GOOGLE_START, BillingProducts.START_MONTH.value)
        }
    }
}

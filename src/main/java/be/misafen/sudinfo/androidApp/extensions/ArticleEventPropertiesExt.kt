/*
 * Turns each ArticleEventProperties subtype into an Airship JsonMap keyed by snake_case strings.
 * The public toJsonMap uses the subtype to choose a private overload. Article, Favorite and Share
 * write the same four article keys. Payment and Form write offer label and price and differ only
 * in their date key.
 */
package be.misafen.sudinfo.androidApp.extensions

import be.misafen.sudinfo.androidApp.domain.entity.ArticleEventProperties

import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue

fun ArticleEventProperties.toJsonMap(): JsonMap {
    // The when expression has no else, so adding a subtype to ArticleEventProperties breaks
    // compilation until a branch is added here.
    return when (this) {
        is ArticleEventProperties.Article -> {
            // Inside each branch, this is smart-cast to the subtype, so Kotlin picks the more
            // specific private extension and does not recurse into this function.
            this.toJsonMap()
        }
        is ArticleEventProperties.Favorite -> {
            this.toJsonMap()
        }
        is ArticleEventProperties.Share -> {
            this.toJsonMap()
        }
        is ArticleEventProperties.Payment -> {
            this.toJsonMap()
        }
        is ArticleEventProperties.Form -> {
            this.toJsonMap()
        }
    }
}

private fun ArticleEventProperties.Article.toJsonMap(): JsonMap {
    return JsonMap.newBuilder().apply {
        // this@toJsonMap is required because this inside apply refers to the JsonMap builder.
        put(KEY_ARTICLE_TITLE, JsonValue.wrap(this@toJsonMap.title))
        put(KEY_ARTICLE_CATEGORY, JsonValue.wrap(this@toJsonMap.category))
        put(KEY_ARTICLE_URL, JsonValue.wrap(this@toJsonMap.url))
        put(KEY_PAID_ARTICLE, JsonValue.wrap(this@toJsonMap.paid))
    }.build()
}

private fun ArticleEventProperties.Favorite.toJsonMap(): JsonMap {
    return JsonMap.newBuilder().apply {
        put(KEY_ARTICLE_TITLE, JsonValue.wrap(this@toJsonMap.title))
        put(KEY_ARTICLE_CATEGORY, JsonValue.wrap(this@toJsonMap.category))
        put(KEY_ARTICLE_URL, JsonValue.wrap(this@toJsonMap.url))
        put(KEY_PAID_ARTICLE, JsonValue.wrap(this@toJsonMap.paid))
    }.build()
}

private fun ArticleEventProperties.Share.toJsonMap(): JsonMap {
    return JsonMap.newBuilder().apply {
        put(KEY_ARTICLE_TITLE, JsonValue.wrap(this@toJsonMap.title))
        put(KEY_ARTICLE_CATEGORY, JsonValue.wrap(this@toJsonMap.category))
        put(KEY_ARTICLE_URL, JsonValue.wrap(this@toJsonMap.url))
        put(KEY_PAID_ARTICLE, JsonValue.wrap(this@toJsonMap.paid))
    }.build()
}

private fun ArticleEventProperties.Payment.toJsonMap(): JsonMap {
    return JsonMap.newBuilder().apply {
        // Payment stores its date under the confirm-date key, while Form uses the view-date key.
        put(KEY_OFFER_LABEL, JsonValue.wrap(this@toJsonMap.offerLabel))
        put(KEY_OFFER_PRICE, JsonValue.wrap(this@toJsonMap.offerPrice))
        put(KEY_OFFER_CONFIRM_DATE, JsonValue.wrap(this@toJsonMap.confirmDate))
    }.build()
}

private fun ArticleEventProperties.Form.toJsonMap(): JsonMap {
    return JsonMap.newBuilder().apply {
        put(KEY_OFFER_LABEL, JsonValue.wrap(this@toJsonMap.offerLabel))
        put(KEY_OFFER_PRICE, JsonValue.wrap(this@toJsonMap.offerPrice))
        put(KEY_OFFER_VIEW_DATE, JsonValue.wrap(this@toJsonMap.viewDate))
    }.build()
}

/**
 * These key strings are the same as the EventKeys values and the private constants in ArticleExt,
 * so all copies have to change together.
 */
private const val KEY_ARTICLE_TITLE = "article_title"
private const val KEY_ARTICLE_CATEGORY = "article_category"
private const val KEY_ARTICLE_URL = "article_url"
private const val KEY_PAID_ARTICLE = "paid_article"
private const val KEY_OFFER_LABEL = "offer_label"
private const val KEY_OFFER_PRICE = "offer_price"
private const val KEY_OFFER_CONFIRM_DATE = "offer_confirm_date"
private const val KEY_OFFER_VIEW_DATE = "offer_view_date"

private const val KEY_ARTICLE_TYPE = "article_type"

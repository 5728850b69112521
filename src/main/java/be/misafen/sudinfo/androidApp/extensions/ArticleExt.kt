/*
 * Maps an editorial Article to ModelEvent variants and to flat string attribute maps. paid is
 * always the inverse of freeAccess, and category comes from the breadcrumb.
 */
package be.misafen.sudinfo.androidApp.extensions

import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.domain.entity.ModelEvent

fun Article.toSharedArticleModelEvent(): ModelEvent.SharedArticleEvent {
    return ModelEvent.SharedArticleEvent(
        title = this.title,
        category = this.breadcrumb,
        url = this.url,
        paid = !this.freeAccess
    )
}

fun Article.toFavoriteArticleModelEvent(): ModelEvent.FavoriteArticleEvent {
    return ModelEvent.FavoriteArticleEvent(
        title = this.title,
        category = this.breadcrumb,
        url = this.url,
        paid = !this.freeAccess
    )
}

fun Article.toArticleModelEvent(): ModelEvent.ArticleEvent {
    return ModelEvent.ArticleEvent(
        title = this.title,
        category = this.breadcrumb,
        url = this.url,
        paid = !this.freeAccess
    )
}

/**
 * The keys are already lowercase, so lowercase() leaves them unchanged. The type value comes from
 * the member giveMeArticleType and is "free" or "premium".
 */
fun Article.giveMeAirshipArticleAttributes(): Map<String, String> {
    return mapOf(
        KEY_ARTICLE_TITLE.lowercase() to this.title,
        KEY_ARTICLE_URL.lowercase() to this.url,
        KEY_ARTICLE_TYPE.lowercase() to this.giveMeArticleType(),
        KEY_ARTICLE_CATEGORY.lowercase() to this.breadcrumb
    )
}

fun Article.giveMeArticleType(): String {
    return if (this.freeAccess) "free" else "premium"
}

/**
 * The receiver is not read; the result is a single entry whose value is "true" or "false".
 */
fun Article.giveMeConfirmationAttributes(confirmation: Boolean): Map<String, String> {
    return mapOf(
        KEY_PAYMENT_CONFIRMATION to confirmation.toString()
    )
}

fun Article.giveMePaymentDisplayedAttributes(displayed: Boolean): Map<String, String> {
    return mapOf(
        KEY_PAYMENT_DISPLAYED to displayed.toString()
    )
}

/**
 * This top-level version returns different labels from the member of the same name, for example
 * "free_article" instead of "free".
 */
fun giveMeArticleType(freeAccess: Boolean): String {
    return if (freeAccess) FREE_ARTICLE else PREMIUM_ARTICLE
}

private const val KEY_ARTICLE_TYPE = "article_type"
private const val KEY_ARTICLE_URL = "article_url"
private const val KEY_ARTICLE_TITLE = "article_title"
private const val KEY_ARTICLE_CATEGORY = "article_category"
private const val KEY_PAYMENT_CONFIRMATION = "payment_confirmation"
private const val KEY_PAYMENT_DISPLAYED = "displayed_payment_form"

private const val FREE_ARTICLE = "free_article"
private const val PREMIUM_ARTICLE = "article_premium"

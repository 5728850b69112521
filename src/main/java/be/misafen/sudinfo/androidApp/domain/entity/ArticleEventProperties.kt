/*
 * Defines the closed set of analytics payloads: three article variants share title, category, url
 * and paid, while two offer variants carry a label, price and a date.
 */
package be.misafen.sudinfo.androidApp.domain.entity

/**
 * Being sealed, a when over these variants can be exhaustive without an else branch.
 */
sealed interface ArticleEventProperties {

    data class Share(
        val title: String,
        val category: String,
        val url: String,
        val paid: Boolean,
    ) : ArticleEventProperties

    data class Article(
        val title: String,
        val category: String,
        val url: String,
        val paid: Boolean,
    ) : ArticleEventProperties

    data class Favorite(
        val title: String,
        val category: String,
        val url: String,
        val paid: Boolean,
    ) : ArticleEventProperties

    /**
     * Offer price and dates are held as plain strings, not numbers or date types.
     */
    data class Payment(
        val offerLabel: String,
        val offerPrice: String,
        val confirmDate: String,
    ) : ArticleEventProperties

    data class Form(
        val offerLabel: String,
        val offerPrice: String,
        val viewDate: String,
    ) : ArticleEventProperties
}

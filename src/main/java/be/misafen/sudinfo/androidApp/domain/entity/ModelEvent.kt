/*
 * Sealed event payloads: three variants carry article title, category, url and paid flag, two
 * carry offer fields, so a when over ModelEvent can be exhaustive.
 */
package be.misafen.sudinfo.androidApp.domain.entity

sealed interface ModelEvent {
    data class ArticleEvent(val title: String, val category: String, val url: String, val paid: Boolean) : ModelEvent

    data class SharedArticleEvent(val title: String, val category: String, val url: String, val paid: Boolean) : ModelEvent

    /**
     * Price and date stay raw strings, and nothing here parses them.
     */
    data class FormEvent(val offerLabel: String, val offerPrice: String, val date: String) : ModelEvent

    data class PaymentEvent(val offerLabel: String, val offerPrice: String, val date: String) : ModelEvent

    data class FavoriteArticleEvent(val title: String, val category: String, val url: String, val paid: Boolean) : ModelEvent
}
